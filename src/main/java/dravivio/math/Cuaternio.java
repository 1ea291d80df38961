/*
 * Holds a quaternion as four doubles, with the scalar part at index 0 and the vector part at 1 to
 * 3. Every arithmetic method builds a new instance, so only setValue changes an existing one. The
 * rotation helpers form q·r·q̄ from product and conjugated and add a translation before or after
 * the rotation.
 */
package dravivio.math;

class Cuaternio
{
    private double[] values;

    public Cuaternio()
    {
        this.values = new double[4];
        this.values[0] = 0;
        this.values[1] = 0;
        this.values[2] = 0;
        this.values[3] = 0;
    }

    public Cuaternio(double s, double x, double y, double z)
    {
        this();
        this.values[0] = s;
        this.values[1] = x;
        this.values[2] = y;
        this.values[3] = z;
    }

    /**
     * Builds cos(angle/2) for the scalar and v scaled by sin(angle/2) for the vector; angle 0
     * gives (1, 0, 0, 0) for any v, and with a nonzero sine the result has norm 1 only when v has
     * length 1.
     */
    public Cuaternio( Vector3f v, double angle )
    {
        this();
        this.values[0] = Math.cos(angle / 2);
        this.values[1] = v.getX() * Math.sin(angle / 2);
        this.values[2] = v.getY() * Math.sin(angle / 2);
        this.values[3] = v.getZ() * Math.sin(angle / 2);
    }

    public double getValue(int index)
    {
        return this.values[index];
    }

    public void setValue(int index, double value)
    {
        this.values[index] = value;
    }

    public double getS()
    {
        return this.values[0];
    }

    public double getX()
    {
        return this.values[1];
    }

    public double getY()
    {
        return this.values[2];
    }

    public double getZ()
    {
        return this.values[3];
    }

    public Cuaternio copy()
    {
        return new Cuaternio(this.values[0], this.values[1], this.values[2], this.values[3]);
    }


    /**
     * The scalar part is s1·s2 − v1·v2 and the vector part is v1×v2 + s1·v2 + s2·v1, so operand
     * order matters through the cross product.
     */
    public Cuaternio product(Cuaternio q )
    {
        Cuaternio cuat = new Cuaternio();
        Vector3f v1 = new Vector3f(this.values[1], this.values[2], this.values[3]);
        Vector3f v2 = new Vector3f(q.getX(), q.getY(), q.getZ());
        cuat.setValue(0, this.getS() * q.getS() - v1.dot(v2));
        Vector3f v3 = v1.cross(v2).sum(v2.multiply(this.getS())).sum(v1.multiply(q.getS()));
        cuat.setValue(1, v3.getX());
        cuat.setValue(2, v3.getY());
        cuat.setValue(3, v3.getZ());
        return cuat;
    }

    public Cuaternio conjugated()
    {
        return new Cuaternio(this.getS(), -1 * this.values[1], -1 * this.values[2], -1 * this.values[3]);
    }

    /**
     * The scalar part of q·q̄ equals s² + v·v, the squared length; getNormalizedInstance takes its
     * square root, while inverse divides by it directly.
     */
    public Double norm()
    {
        return this.product(this.conjugated()).getS();
    }

    public Cuaternio inverse()
    {
        // A zero quaternion gives 1/0 = Infinity here, and every component becomes NaN instead of
        // raising an exception.
        return this.conjugated().multiply(1/this.norm());
    }

    /**
     * Rotates r by this quaternion and then adds p; the conjugate stands in for the inverse, so
     * r's length is also scaled by norm() unless this has norm 1.
     */
    public Cuaternio translationRot(Vector3f p, Vector3f r)
    {
        Cuaternio qp = new Cuaternio(0, p.getX(),p.getY(),p.getZ());
        Cuaternio qr = new Cuaternio(0, r.getX(),r.getY(),r.getZ());
        return this.product(qr).product(this.conjugated()).sum(qp);
    }

    public Cuaternio translationRot(Vector3f p,Cuaternio qr)
    {
        Cuaternio qp = new Cuaternio(0, p.getX(),p.getY(),p.getZ());
        return this.product(qr).product(this.conjugated()).sum(qp);
    }

    public Cuaternio rotTranslation(Vector3f p, Vector3f r)
    {
        Cuaternio cp = new Cuaternio(0, p.getX(),p.getY(),p.getZ());
        Cuaternio cr = new Cuaternio(0, r.getX(),r.getY(),r.getZ());
        // Unlike translationRot, p is added before rotating, so the translation is rotated too.
        return this.product(cr.sum(cp)).product(this.conjugated());
    }

    public Cuaternio sum(Cuaternio q)
    {
        return new Cuaternio(this.values[0] + q.getValue(0),
                      this.values[1] + q.getValue(1),
                      this.values[2] + q.getValue(2),
                      this.values[3] + q.getValue(3));
    }

    public Cuaternio multiply(double d)
    {
        return new Cuaternio(this.values[0] * d,
                      this.values[1] * d, 
                      this.values[2] * d, 
                      this.values[3] * d);
    }

    public Cuaternio getNormalizedInstance()
    {
        return this.multiply(1 / Math.sqrt(this.norm()));
    }

    public Vector3f toVector()
    {
        return new Vector3f( this.values[1],this.values[2],this.values[3] );
    }

    @Override
    public String toString()
    {
        return "("+ this.values[0] + ", " + this.values[1] + ", " + this.values[2] + ", " + this.values[3]+")";
    }
}
