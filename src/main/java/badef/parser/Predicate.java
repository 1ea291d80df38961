/*
 * Holds one node of a parsed S-expression: a name, a list of attribute strings and
 * insertion-ordered children, and writes the tree back out as text. SExpParser reuses pooled
 * instances through clear(), sets the name, appends values and adds children under keys from
 * getNextChildId(). Lookups by name go through getChildren(), which re-keys children by their own
 * names. Both string methods reset the shared builder and then recurse, with every child appending
 * to the root's builder.
 */
package badef.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Representa um predicado no formato-S.
 *
 */
public class Predicate {

    private String name;
    private List<String> attr;
    private Map<String, Predicate> childrenMap;
    /**
     * Counter behind getNextChildId(); clear() sets it back to 0 so a pooled instance starts its
     * keys again.
     */
    private int childId;
    /**
     * Output buffer reused across calls, so any string returned earlier is left unchanged but each
     * new call overwrites this content.
     */
    private StringBuilder s;

    public Predicate() {
        name = "";
        attr = new ArrayList<String>();
        childrenMap = new LinkedHashMap<String, Predicate>();
        childId = 0;
        s = new StringBuilder();
    }

    /**
     * Resets every field in place so SExpParser can reuse pooled predicates without allocating new
     * ones.
     */
    public void clear() {
        name = "";
        attr.clear();
        childrenMap.clear();
        childId = 0;
        s.setLength(0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addChild(String name, Predicate pred) {
        childrenMap.put(name, pred);
    }

    public void addValue(String value) {
        attr.add(value);
    }

    public void setValues(ArrayList<String> values) {
        // Keeps the caller's list itself, so later changes to either list are seen by both.
        attr = values;
    }

    public void setValue(String value) {
        attr.clear();
        attr.add(value);
    }

    public Predicate getChild(String name) {
        return getChildren().get(name);
    }

    public boolean find(String name) {
        return getChildren().get(name) != null;
    }

    public List<String> getValues() {
        return attr;
    }

    public List<String> getValues(String name) {
        Predicate child = getChildren().get(name);
        if (child == null) {
            return null;
        } else {
            return child.attr;
        }
    }

    /**
     * Returns only the first value, or null when the child is missing or has no values.
     */
    public String getValue(String name) {
        List<String> values = getValues(name);
        if (values != null && values.size()>= 1) {
            return values.get(0);
        } else {
            return null;
        }
    }

    public float getFloatValue(String name) {
        // A missing child passes null to the parse, which throws.
        return Float.parseFloat(getValue(name));
    }

    public double getDoubleValue(String name) {
        return Double.parseDouble(getValue(name));
    }

    public int getIntValue(String name) {
        return Integer.parseInt(getValue(name));
    }

    /**
     * Reads only the first three values; with two or fewer it returns null, and any extra values
     * are ignored.
     */
    public double[] getArray(String name) {

        List<String> values = getValues(name);

        if (values != null && values.size() >= 3) {
            double[] v = new double[3];
            v[0] = Double.parseDouble(values.get(0));
            v[1] = Double.parseDouble(values.get(1));
            v[2] = Double.parseDouble(values.get(2));
            return v;
        } else {
            return null;
        }
    }

    /**
     * Builds a new map keyed by each child's name, so of two children with the same name only the
     * one added last is kept.
     */
    public Map<String, Predicate> getChildren() {
        Map<String, Predicate> childrenNewMap = new LinkedHashMap<String, Predicate>();
        for (Predicate predicate : childrenMap.values()) {
            childrenNewMap.put(predicate.getName(), predicate);
        }
        return childrenNewMap;
    }

    /**
     * Every child in the order added, duplicate names included.
     */
    public List<Predicate> getChildrenList() {
        return new ArrayList<Predicate>(childrenMap.values());
    }

    public int getChildId() {
        return childId;
    }

    public int getNextChildId() {
        // Post-increment: the first call returns 0, the next 1, and so on.
        return childId++;
    }

    public String getFormattedString() {
        s.setLength(0);
        return getPredicateString(s, true, 0);
    }

    public String getUnformattedString() {
        s.setLength(0);
        return getPredicateString(s, false, 0);
    }

    /**
     * Appends to s rather than building a new string and returns the whole buffer, so a child's
     * return value is ignored. For name A, value 1 and child (B 2), formatted output is "(A 1\r\n
     * (B 2)\r\n)" and unformatted output is "(A 1(B 2))".
     */
    private String getPredicateString(StringBuilder s, boolean formatted, int indent) {
        // No predicate, return empty string
        if (name.equals("") && attr.size() < 1 && childrenMap.size() < 1) {
            // Nothing is appended here, so an empty child adds no text to its parent.
            return "";
        }
        // Indentation
        if (formatted) {
            for (int i = 0; i < indent; i++) {
                s.append(" ");
            }
        }
        // Predicate opening
        s.append("(");
        // Name
        s.append(name);
        // Parameters / Attributes
        for (String attribute : attr) {
            s.append(" ");
            s.append(attribute);
        }
        // Children
        if (childrenMap.entrySet().size() != 0) {
            if (formatted) {
                s.append("\r\n");
            }
        }
        for (Map.Entry<String, Predicate> entry : childrenMap.entrySet()) {
            Predicate p = entry.getValue();
            // Each nesting level indents two more spaces.
            p.getPredicateString(s, formatted, (indent + 2));
            if (formatted) {
                s.append("\r\n");
            }
        }
        // Indentation
        if (childrenMap.entrySet().size() != 0) {
            if (formatted) {
                for (int i = 0; i < indent; i++) {
                    s.append(" ");
                }
            }
        }
        // Predicate closing
        s.append(")");

        return s.toString();
    }

    @Override
    public String toString() {
        return getUnformattedString();
    }
}
