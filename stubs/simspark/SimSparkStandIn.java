/*
 * SimSparkStandIn: a plain stand-in for the SimSpark RoboCup 3D soccer simulation server, with no
 * physics engine, written for this project's agent (src/main/java) so it can run end to end where
 * the real server is not available.
 *
 * Run: java stubs/simspark/SimSparkStandIn.java [agentPort] [monitorPort] [kickOffDelay]
 *
 * Agents: one step per received message. The commands in it are applied, the clock advances 0.02 s,
 * that robot's joints and its own time (the perception's now) move for 0.02 s and the agent gets
 * exactly one perception back; so each agent's time follows its own steps, however fast the others
 * send. Robots never fall; they only move by beam, the monitor, or a plain stepping rule (see
 * Robot.step). The ball only moves by the monitor. Frames: 4-byte big-endian length, then ASCII; a trailing zero byte in
 * what is received is dropped, and nothing is appended to what is sent.
 */

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimSparkStandIn {

	static final double STEP = 0.02;
	static final double EYE_HEIGHT = 0.65;
	static final double WEIGHT = 4.5 * 9.81;
	static final String[] JOINTS = {"hj1", "hj2", "raj1", "raj2", "raj3", "raj4", "laj1", "laj2",
			"laj3", "laj4", "rlj1", "rlj2", "rlj3", "rlj4", "rlj5", "rlj6", "llj1", "llj2", "llj3",
			"llj4", "llj5", "llj6"};
	// Ranges in degrees, as NaoRobotModel.JointID gives them (head: hj1 -120..120, hj2 -45..45).
	static final int[][] RANGES = {{-120, 120}, {-45, 45}, {-120, 120}, {-95, 1}, {-120, 120},
			{-1, 90}, {-120, 120}, {-1, 95}, {-120, 120}, {-90, 1}, {-90, 1}, {-45, 25}, {-25, 100},
			{-130, 1}, {-45, 75}, {-25, 45}, {-90, 1}, {-25, 45}, {-25, 100}, {-130, 1}, {-45, 75},
			{-45, 25}};
	static final int RLJ1 = 10, RLJ3 = 12, RLJ4 = 13, LLJ1 = 16, LLJ3 = 18, LLJ4 = 19;
	// Landmarks in the world frame (the left team's frame).
	static final String[] MARKS = {"F1L", "F2L", "F1R", "F2R", "G1L", "G2L", "G1R", "G2R"};
	static final double[][] MARK_POS = {{-6, 4}, {-6, -4}, {6, 4}, {6, -4}, {-6, -0.7}, {-6, 0.7},
			{6, -0.7}, {6, 0.7}};
	static final double MARK_Z = 0.375, BALL_Z = 0.042;
	// The play-mode names the server knows; (playMode NAME) takes no other.
	static final List<String> PLAY_MODES = List.of("BeforeKickOff", "KickOff_Left", "KickOff_Right",
			"PlayOn", "KickIn_Left", "KickIn_Right", "corner_kick_left", "corner_kick_right",
			"goal_kick_left", "goal_kick_right", "offside_left", "offside_right", "GameOver",
			"Goal_Left", "Goal_Right", "free_kick_left", "free_kick_right", "unknown");

	// Shared world state, guarded by LOCK.
	static final Object LOCK = new Object();
	static final List<Robot> robots = new ArrayList<>();
	static double clock = 0, gameTime = 0, kickOffDelay = -1, kickOffAt = -1;
	static String playMode = "BeforeKickOff", leftTeam, rightTeam;
	static double ballX, ballY, ballZ = BALL_Z;
	static int connections;

	public static void main(String[] args) throws IOException {
		int agentPort = args.length > 0 ? Integer.parseInt(args[0]) : 3100;
		int monitorPort = args.length > 1 ? Integer.parseInt(args[1]) : 3200;
		if (args.length > 2) kickOffDelay = Double.parseDouble(args[2]);
		ServerSocket agents = listen(agentPort);
		ServerSocket monitors = listen(monitorPort);
		log("SimSpark stand-in listening: agents on %d, monitor on %d%s", agentPort, monitorPort,
				kickOffDelay >= 0 ? ", kick-off after " + f(kickOffDelay) + " s" : "");
		Thread m = new Thread(() -> acceptLoop(monitors, false), "monitor-accept");
		m.start();
		acceptLoop(agents, true);
	}

	static ServerSocket listen(int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port), 50);
		return server;
	}

	static void acceptLoop(ServerSocket server, boolean agent){
		while (true) {
			try {
				Socket s = server.accept();
				s.setTcpNoDelay(true);
				int id;
				synchronized (LOCK) {
					id = ++connections;
				}
				log("%s connection %d from %s", agent ? "agent" : "monitor", id, s.getRemoteSocketAddress());
				Thread t = new Thread(() -> {
					if (agent) serveAgent(s, id);
					else serveMonitor(s, id);
				}, (agent ? "agent-" : "monitor-") + id);
				t.start();
			} catch (IOException e) {
				log("accept failed: %s", e);
			}
		}
	}

	// ---- agents ----

	static void serveAgent(Socket s, int id){
		Robot[] robot = new Robot[1];
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				String msg = read(in);
				String perception;
				synchronized (LOCK) {
					for (String cmd : groups(msg)) {
						try {
							agentCommand(cmd, robot, id);
						} catch (RuntimeException e) {
							log("agent %d: bad command %s (%s)", id, cmd, e.getMessage());
						}
					}
					advanceClock();
					if (robot[0] != null) robot[0].step();
					perception = perceive(robot[0]);
				}
				write(out, perception);
			}
		} catch (IOException e) {
			// connection closed
		} catch (RuntimeException e) {
			log("agent %d: error %s", id, e);
		} finally {
			synchronized (LOCK) {
				Robot r = robot[0];
				log("agent %d disconnected%s", id, r == null ? "" : " (" + r.label() + ")");
				if (r != null && robots.remove(r) && robots.isEmpty()) resetGame();
			}
		}
	}

	static void agentCommand(String cmd, Robot[] robot, int id){
		String name = head(cmd);
		String rest = cmd.substring(1 + name.length(), cmd.length() - 1).trim();
		Robot r = robot[0];
		if (name.equals("scene")) {
			if (r != null) return;
			if (robots.isEmpty() && kickOffDelay >= 0) kickOffAt = clock + kickOffDelay;
			robot[0] = r = new Robot();
			robots.add(r);
			log("agent %d: scene %s", id, rest);
		} else if (name.equals("init") && r != null) {
			String team = find(rest, "teamname\\s+([^\\s()]+)");
			String unum = find(rest, "unum\\s+(\\d+)");
			if (team == null) return;
			if (team.equals(leftTeam)) r.left = true;
			else if (team.equals(rightTeam)) r.left = false;
			else if (leftTeam == null) { leftTeam = team; r.left = true; }
			else if (rightTeam == null) { rightTeam = team; r.left = false; }
			else r.left = false; // a third team name plays on the right too
			r.team = team;
			r.unum = unum == null ? 0 : Integer.parseInt(unum);
			if (r.unum == 0) r.unum = freeUnum(team);
			double sign = r.left ? 1 : -1;
			r.x = sign * (-1 - r.unum * 0.5);
			r.y = 0;
			r.facing = r.left ? 0 : 180;
			log("agent %d: init %s #%d plays %s at (%s, %s)", id, team, r.unum, r.side(), f(r.x), f(r.y));
		} else if (name.equals("beam") && r != null) {
			String[] v = rest.split("\\s+");
			double bx = Double.parseDouble(v[0]), by = Double.parseDouble(v[1]), rot = Double.parseDouble(v[2]);
			if (!playMode.equals("BeforeKickOff")) {
				log("%s: beam ignored in %s", r.label(), playMode);
				return;
			}
			r.x = r.left ? bx : -bx;
			r.y = r.left ? by : -by;
			r.facing = norm(r.left ? rot : rot + 180);
			log("%s: beam to (%s, %s) facing %s", r.label(), f(r.x), f(r.y), f(r.facing));
		} else if (name.equals("say") && r != null) {
			log("%s: say %s", r.label(), rest);
			for (Robot o : robots) {
				String dir = o == r ? "self" : f(o.angleTo(r.x, r.y));
				// Every say reaches every connected robot, the speaker included as self, whatever
				// the distance or length; real SimSpark limits the length of a message and how
				// many messages each robot hears.
				o.heard.add("(hear " + f(gameTime) + " " + dir + " " + rest + ")");
			}
		} else if (r != null) {
			// effector name = perceptor name with 'j' replaced by 'e' (raj1 <-> rae1, hj1 <-> he1)
			for (int i = 0; i < JOINTS.length; i++) {
				if (JOINTS[i].replace('j', 'e').equals(name)) {
					r.speed[i] = Double.parseDouble(rest.split("\\s+")[0]);
					return;
				}
			}
		}
	}

	static int freeUnum(String team){
		for (int n = 1; ; n++) {
			boolean used = false;
			for (Robot o : robots) used |= team.equals(o.team) && o.unum == n;
			if (!used) return n;
		}
	}

	static void advanceClock(){
		clock += STEP;
		if (!playMode.equals("BeforeKickOff")) gameTime += STEP;
		if (kickOffAt >= 0 && clock >= kickOffAt - 1e-9) {
			kickOffAt = -1;
			if (playMode.equals("BeforeKickOff")) {
				playMode = "KickOff_Left";
				log("clock %s: automatic kick-off, play mode KickOff_Left", f(clock));
			}
		}
	}

	static void resetGame(){
		playMode = "BeforeKickOff";
		gameTime = 0;
		ballX = ballY = 0;
		ballZ = BALL_Z;
		leftTeam = rightTeam = null;
		kickOffAt = -1;
		log("field empty: game starts over (BeforeKickOff, sides forgotten)");
	}

	static String perceive(Robot r){
		StringBuilder b = new StringBuilder();
		b.append("(time (now ").append(f(r == null ? clock : r.now)).append("))(GS ");
		if (r != null && r.team != null) {
			b.append("(unum ").append(r.unum).append(") (team ").append(r.side()).append(") ");
		}
		b.append("(t ").append(f(gameTime)).append(") (pm ").append(playMode).append("))");
		// The gyro always reports zero rates here, while real SimSpark reports the torso's actual
		// angular velocity.
		b.append("(GYR (n torso) (rt 0.00 0.00 0.00))");
		if (r == null) return b.toString();
		// Every landmark, the ball and every other initialised robot go into each perception, with
		// exact values; real SimSpark sends vision only every few cycles, limits it to the robot's
		// field of view and adds noise.
		b.append("(See ");
		for (int i = 0; i < MARKS.length; i++) {
			b.append(i == 0 ? "(" : " (").append(MARKS[i]).append(" ");
			b.append(r.pol(MARK_POS[i][0], MARK_POS[i][1], MARK_Z)).append(")");
		}
		b.append(" (B ").append(r.pol(ballX, ballY, ballZ)).append(")");
		for (Robot o : robots) {
			if (o == r || o.team == null) continue;
			b.append(" (P (team ").append(o.team).append(") (id ").append(o.unum).append(") ");
			b.append(r.pol(o.x, o.y, o.z)).append(")");
		}
		b.append(")");
		for (int i = 0; i < JOINTS.length; i++) {
			b.append("(HJ (n ").append(JOINTS[i]).append(") (ax ").append(f(r.angle[i])).append("))");
		}
		boolean lf = r.footDown(true), rf = r.footDown(false);
		String share = f(WEIGHT / ((lf ? 1 : 0) + (rf ? 1 : 0)));
		// Foot force is a fixed share of the weight at a fixed contact point, with no sideways
		// force; real SimSpark reports the contact forces its physics computes.
		if (lf) b.append("(FRP (n lf) (c 0.00 0.00 -0.02) (f 0.00 0.00 ").append(share).append("))");
		if (rf) b.append("(FRP (n rf) (c 0.00 0.00 -0.02) (f 0.00 0.00 ").append(share).append("))");
		for (String h : r.heard) b.append(h);
		r.heard.clear();
		return b.toString();
	}

	static class Robot {
		String team; // null until init
		int unum;
		boolean left = true;
		double x, y, z = EYE_HEIGHT, facing; // world position of the eye, facing in degrees
		double now; // this robot's time
		double[] angle = new double[JOINTS.length], speed = new double[JOINTS.length];
		List<String> heard = new ArrayList<>();
		long steps;

		String side(){
			return left ? "left" : "right";
		}

		String label(){
			return team == null ? "robot without init" : team + " #" + unum;
		}

		boolean footDown(boolean leftFoot){
			return leftFoot ? !(angle[LLJ4] < angle[RLJ4] - 10) : !(angle[RLJ4] < angle[LLJ4] - 10);
		}

		double angleTo(double px, double py){
			return norm(Math.toDegrees(Math.atan2(py - y, px - x)) - facing);
		}

		// The inverse of Util.polarToCartesian: theta 0 is straight ahead, positive to the left.
		String pol(double px, double py, double pz){
			double wx = px - x, wy = py - y, wz = pz - z;
			double d = Math.sqrt(wx * wx + wy * wy + wz * wz);
			double v = d == 0 ? 0 : Math.toDegrees(Math.asin(wz / d));
			return "(pol " + f(d) + " " + f(angleTo(px, py)) + " " + f(v) + ")";
		}

		// Moves the joints for one step; with exactly one foot down, the standing leg's hip pitch
		// moves the robot (0.2 m per radian it decreases) and its hip yaw turns it.
		void step(){
			now += STEP;
			double[] old = angle.clone();
			for (int i = 0; i < JOINTS.length; i++) {
				double a = angle[i] + Math.toDegrees(speed[i] * STEP);
				angle[i] = Math.max(RANGES[i][0], Math.min(RANGES[i][1], a));
			}
			boolean lf = footDown(true), rf = footDown(false);
			if (lf != rf) {
				int pitch = lf ? LLJ3 : RLJ3, yaw = lf ? LLJ1 : RLJ1;
				double d = -Math.toRadians(angle[pitch] - old[pitch]) * 0.2;
				x += d * Math.cos(Math.toRadians(facing));
				y += d * Math.sin(Math.toRadians(facing));
				facing = norm(facing + angle[yaw] - old[yaw]);
			}
			if (++steps % 50 == 0) report();
		}

		void report(){
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < JOINTS.length; i++) {
				if (Math.abs(angle[i]) < 0.05) continue;
				b.append(' ').append(JOINTS[i]).append('=').append(String.format(Locale.ROOT, "%.1f", angle[i]));
			}
			log("t %s %s %s %s pos (%s, %s) facing %s%s", f(now), playMode, team == null ? "?" : team,
					team == null ? "-" : "#" + unum, f(x), f(y), f(facing), b);
		}
	}

	// ---- monitor ----

	static void serveMonitor(Socket s, int id){
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			String hello;
			synchronized (LOCK) {
				hello = "(FieldLength 12.00)(FieldWidth 8.00)(FieldHeight 40.00)(GoalWidth 1.40)(GoalDepth 0.60)"
						+ "(GoalHeight 0.80)(BallRadius 0.04)(PlayMode " + playMode + ")";
			}
			write(out, hello);
			while (true) {
				String msg = read(in);
				synchronized (LOCK) {
					for (String cmd : groups(msg)) {
						try {
							monitorCommand(cmd, id);
						} catch (RuntimeException e) {
							log("monitor %d: bad command %s (%s)", id, cmd, e.getMessage());
						}
					}
				}
			}
		} catch (IOException e) {
			// connection closed
		} catch (RuntimeException e) {
			log("monitor %d: error %s", id, e);
		} finally {
			log("monitor %d disconnected", id);
		}
	}

	static void monitorCommand(String cmd, int id){
		String name = head(cmd);
		String rest = cmd.substring(1 + name.length(), cmd.length() - 1).trim();
		if (name.equals("kickOff")) {
			// Always gives KickOff_Left and ignores any argument, whereas the real server's
			// kickOff command takes the side that kicks off.
			playMode = "KickOff_Left";
		} else if (name.equals("playMode")) {
			String mode = rest.split("\\s+")[0];
			if (!PLAY_MODES.contains(mode)) {
				log("monitor %d: %s -> unknown play mode %s, play mode stays %s", id, cmd, mode, playMode);
				return;
			}
			playMode = mode;
		} else if (name.equals("dropBall")) {
			playMode = "PlayOn";
		} else if (name.equals("ball")) {
			double[] p = numbers(find(rest, "pos\\s+([^()]+)"));
			ballX = p[0];
			ballY = p[1];
			ballZ = p[2];
			log("monitor %d: %s -> ball at (%s, %s, %s)", id, cmd, f(ballX), f(ballY), f(ballZ));
			return;
		} else if (name.equals("agent")) {
			String team = find(rest, "team\\s+([^\\s()]+)");
			int unum = Integer.parseInt(find(rest, "unum\\s+(\\d+)"));
			double[] p = numbers(find(rest, "pos\\s+([^()]+)"));
			Robot r = null;
			for (Robot o : robots) {
				// the team name, or else a side name (left / right)
				if (o.team == null || o.unum != unum) continue;
				if (o.team.equals(team)) { r = o; break; }
				if (r == null && o.side().equalsIgnoreCase(team)) r = o;
			}
			if (r == null) {
				log("monitor %d: %s -> no robot %s #%d", id, cmd, team, unum);
				return;
			}
			r.x = p[0];
			r.y = p[1];
			r.z = p[2];
			log("monitor %d: %s -> %s at (%s, %s) eye %s", id, cmd, r.label(), f(r.x), f(r.y), f(r.z));
			return;
		} else {
			log("monitor %d: ignored %s", id, cmd);
			return;
		}
		log("monitor %d: %s -> play mode %s", id, cmd, playMode);
	}

	// ---- helpers ----

	static String read(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0 || length > (1 << 24)) throw new IOException("bad message length " + length);
		byte[] data = new byte[length];
		in.readFully(data);
		while (length > 0 && data[length - 1] == 0) length--;
		return new String(data, 0, length, StandardCharsets.ISO_8859_1);
	}

	static void write(DataOutputStream out, String msg) throws IOException {
		byte[] data = msg.getBytes(StandardCharsets.ISO_8859_1);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}

	// Splits a message into its top-level "( ... )" groups.
	static List<String> groups(String msg){
		List<String> list = new ArrayList<>();
		int depth = 0, start = -1;
		for (int i = 0; i < msg.length(); i++) {
			char c = msg.charAt(i);
			if (c == '(') {
				if (depth++ == 0) start = i;
			} else if (c == ')' && depth > 0 && --depth == 0) {
				list.add(msg.substring(start, i + 1));
			}
		}
		return list;
	}

	// The command name: the first token after '(' up to whitespace or a parenthesis.
	static String head(String group){
		int i = 1;
		while (i < group.length() && " \t\r\n()".indexOf(group.charAt(i)) < 0) i++;
		return group.substring(1, i);
	}

	static String find(String text, String regex){
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1).trim() : null;
	}

	static double[] numbers(String text){
		String[] v = text.trim().split("\\s+");
		double[] d = new double[v.length];
		for (int i = 0; i < v.length; i++) d[i] = Double.parseDouble(v[i]);
		return d;
	}

	static double norm(double deg){
		deg = deg % 360;
		if (deg > 180) deg -= 360;
		if (deg <= -180) deg += 360;
		return deg;
	}

	static String f(double v){
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static void log(String format, Object... args){
		System.out.println(String.format(Locale.ROOT, format, args));
	}
}
