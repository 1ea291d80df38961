/*
 * Exercises the framework's agent loop, the localization copy, the S-expression parser and the two
 * server emulators. The loop tests count calls of a TerminationCondition; its count shows that the
 * loop consults it once per cycle and when run() returns.
 */
package badef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import badef.core.Agent;
import badef.core.TerminationCondition;
import badef.core.impl.DefaultAgent;
import badef.emulator.impl.APIServerEmulator;
import badef.emulator.impl.SexpServerEmulator;
import badef.localization.Localization;
import badef.parser.Predicate;
import badef.parser.SExpParser;

import java.util.List;

import org.junit.Test;

public class FrameworkTest {

	@Test
	public void defaultAgentLoopsUntilItsConditionEnds() {
		// A one-element array, so the anonymous class can increment it; a captured local int could
		// not be changed from inside that class.
		final int[] cycles = { 0 };
		DefaultAgent agent = new DefaultAgent();
		agent.readOptions(new String[] { "-t", "ignored" });
		agent.init();
		agent.setTerminationCondition(new TerminationCondition(agent) {
			@Override
			public boolean terminate() {
				// Returns true on the fifth call, so run() ends after exactly five cycles.
				return ++cycles[0] == 5;
			}
		});
		agent.run();
		assertEquals(5, cycles[0]);
	}

	@Test(timeout = 10000)
	public void stopAskedDuringACycleEndsTheLoop() {
		final int[] cycles = { 0 };
		final DefaultAgent agent = new DefaultAgent();
		agent.init();
		agent.setTerminationCondition(new TerminationCondition(agent) {
			@Override
			public boolean terminate() {
				// terminate never returns true here. The loop must end because
				// setAgentActive(false) is called in the third cycle, and the timeout fails the
				// test if it does not.
				if (++cycles[0] == 3) {
					agent.setAgentActive(false);
				}
				return false;
			}
		});
		agent.run();
		assertEquals(3, cycles[0]);
	}

	@Test
	public void localizationCopyKeepsPositionAndRotation() {
		DefaultAgent agent = new DefaultAgent();
		Localization localization = agent.getLocalizationFactory().getLocalizationInstance();
		localization.setMyPosition("position");
		localization.setMyRotation("rotation");
		Localization copy = localization.copy();
		assertEquals("position", copy.getMyPosition());
		assertEquals("rotation", copy.getMyRotation());
	}

	/**
	 * Calling run() before init() must throw an Error.
	 */
	@Test(expected = Error.class)
	public void agentRefusesToRunBeforeInit() {
		Agent agent = new DefaultAgent();
		agent.run();
	}

	@Test
	public void parserSplitsTopLevelPredicates() {
		// The first predicate nests three others and stays whole, so the string yields three
		// top-level predicates, not five.
		List<Predicate> predicates = SExpParser.parseAll("((P1 1 2 3)(P2 1 2)(P3 4 5))(P4 Aaa Bb C)(P5 10.2 14.4 1.0)");
		assertEquals(3, predicates.size());
		assertEquals("((P1 1 2 3)(P2 1 2)(P3 4 5))", predicates.get(0).toString());
		// The values of P4 are Aaa, Bb and C; index 1 is Bb.
		assertEquals("Bb", predicates.get(1).getValues().get(1));
		assertEquals("P5", predicates.get(2).getName());
		// A trailing newline adds no predicate.
		assertEquals(1, SExpParser.parseAll("(P1 1 2 3)\n").size());
	}

	@Test
	public void emulatorsProduceServerValues() {
		double[] uj = new APIServerEmulator().getUJ();
		assertEquals(2, uj.length);
		// Both values from getUJ must lie in the range [0, 1).
		assertTrue(uj[0] >= 0 && uj[0] < 1 && uj[1] >= 0 && uj[1] < 1);
		List<Predicate> message = SExpParser.parseAll(new SexpServerEmulator().getSExpressionMessage());
		assertEquals("HJ", message.get(0).getName());
		assertEquals(2, message.get(1).getValues().size());
	}
}
