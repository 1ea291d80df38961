package dravivio.test;

import badef.network.ConnSocket;
import badef.parser.SExpParser;

import dravivio.percept.SimsparkMessageFactory;
import dravivio.util.Util;

import java.math.BigDecimal;

public class SampleTest {

    /**
     * Incremented at the top of each loop pass before any check, so inside the loop it is at least
     * 1 and the computed action always replaces the default.
     */
    private static int sensation;
    private static SimsparkMessageFactory mf = new SimsparkMessageFactory(null);

    /**
     * Parses one fixed sample message twice with each parser before any connection is made; every
     * result is discarded.
     */
    private static void dummyInit() {
        String test =
            "(time (now 2802.97))(GS (t 0.00) (pm"
            + " BeforeKickOff))(GYR (n torso) (rt 0.41 0.02"
            + " 0.31))(See (G1L (pol 4.02 -178.58 5.97)) (G2L"
            + " (pol 4.29 -159.46 5.60)) (G2R (pol 8.15 -10.63"
            + " 2.96)) (G1R (pol 8.01 -0.72 3.01)) (F1L (pol"
            + " 5.14 141.33 -4.28)) (F2L (pol 6.26 -129.81"
            + " -3.48)) (F1R (pol 8.62 21.79 -2.53)) (F2R (pol"
            + " 9.34 -30.97 -2.32)) (B (pol 2.18 -21.81"
            + " -8.93)))(HJ (n hj1) (ax -0.00))(HJ (n hj2) (ax"
            + " -0.00))(HJ (n raj1) (ax 7.03))(HJ (n raj2) (ax"
            + " -0.00))(HJ (n raj3) (ax -0.00))(HJ (n raj4) (ax"
            + " -0.00))(HJ (n laj1) (ax -0.00))(HJ (n laj2) (ax"
            + " -0.00))(HJ (n laj3) (ax 0.00))(HJ (n laj4) (ax"
            + " -0.00))(HJ (n rlj1) (ax -0.00))(HJ (n rlj2) (ax"
            + " 0.00))(HJ (n rlj3) (ax 0.00))(HJ (n rlj4) (ax"
            + " 0.00))(HJ (n rlj5) (ax 0.00))(FRP (n rf) (c 0.02"
            + " 0.04 -0.02) (f -0.57 -1.06 25.99))(HJ (n rlj6)"
            + " (ax 0.00))(HJ (n llj1) (ax -0.00))(HJ (n llj2)"
            + " (ax 0.00))(HJ (n llj3) (ax 0.00))(HJ (n llj4)"
            + " (ax 0.00))(HJ (n llj5) (ax 0.00))(FRP (n lf) (c"
            + " 0.03 0.04 -0.02) (f -0.56 -0.72 17.78))(HJ (n"
            + " llj6) (ax 0.00))";
        SExpParser.parseAll(test);
        SExpParser.parseAll(test);
        mf.getMessageInstance(test);
        mf.getMessageInstance(test);
    }

    public static void main(String[] args) throws Exception {
        ConnSocket socket = null;
        String input = null;

        try {
            
    	    dummyInit();
    	    
            socket = new ConnSocket("127.0.0.1", 3100);

            socket.open();
            
            socket.write("(scene rsg/agent/nao/nao.rsg)");
            
            // Reads and discards the reply to the scene command before the init command is sent.
            socket.read();

            String teamName = "Dravivio3D";
            int unum = 1;
            socket.write("(init (unum " + unum + ")(teamname " + teamName
                    + "))");

            double time = 0.0;
            String lastInput = null;

            // Rounding to two places turns the binary approximation of 0.020 into 0.02.
            double uTime = new BigDecimal(0.020).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            
            while ((input = socket.read()) != null) {
            	sensation++;
                System.out.println("Input: " + input);
                
                long sta = System.currentTimeMillis();
                	mf.getMessageInstance(input);
                System.out.println("Elapsed: " + (System.currentTimeMillis()-sta));
                
                // Takes the text between "(now" and "))(GS", so "(time (now 2802.97))(GS" yields
                // 2802.97. If the GS block does not directly follow, the end index is -1,
                // substring throws, and the outer catch ends the loop.
                double currentTime = (new BigDecimal(input.substring(input.indexOf("(now") + 5,
                        input.indexOf("))(GS")))).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                
                // Rounded time since the previous message; it is only replaced, at the speed step,
                // from the second message on.
                double dt = new BigDecimal(currentTime - time).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                time = currentTime;
                
				String effector = "rae1";
				String perceptor = "raj1";
				
				String action = "("+effector+" 1.0)";
           	   	if(sensation>=1){
           	   		double sp = Math.toRadians(90.0); //x/dt
           	   		// Sends 90 degrees divided by the fixed 0.02 step: 1.5708 / 0.02 gives about
           	   		// 78.54.
           	   		action = "("+effector+" " + sp/uTime + ")";
                }
           	   	
           	   	// Starts at the second message because lastInput is only set at the end of the
           	   	// first pass.
           	   	if(sensation>1){
           	   		//Sensed speed
           	   		String sTargetHJ = "(HJ (n "+perceptor+") (ax ";
           	   		
	           		// Skips past the prefix to the angle text, so "(HJ (n raj1) (ax 7.03)" yields
	           		// "7.03".
	           		int i0 = input.indexOf(sTargetHJ)
	           				+ sTargetHJ.length();
	           		int i1 = input.indexOf(")", i0);
	           		String currentAngStr = input.substring(i0,i1);
	           		double currentAng = Double.parseDouble(currentAngStr);
	
	    			i0 = lastInput.indexOf(sTargetHJ)
	    					+ sTargetHJ.length();
	    			i1 = lastInput.indexOf(")", i0);
	    			String lastAngStr = lastInput.substring(i0,i1);
	    			double lastAng = Double.parseDouble(lastAngStr);
	    			
	    			String sTargetTime = "(time (now ";
	    			i0 = input.indexOf(sTargetTime)
	    					+ sTargetTime.length();
	    			i1 = input.indexOf(")", i0);
	    			String currentTimeStr = input.substring(i0,i1);
	    			double currentT = Double.parseDouble(currentTimeStr);
	    			
	    			i0 = lastInput.indexOf(sTargetTime)
	    					+ sTargetTime.length();
	    			i1 = lastInput.indexOf(")", i0);
	    			String lastTimeStr = lastInput.substring(i0,i1);
	    			double lastT = Double.parseDouble(lastTimeStr);
	
	    			//Compute change in position, in rads, only one Dim.
	    			double x = Math.toRadians(Util.angleDifference(currentAng, lastAng));
	
	    			dt = Util.round(
	    					currentT - lastT,
	    					2);
	    			
	    			// For example, 0.01 rad over dt 0.02 gives 0.5 rad/s. Equal timestamps make dt
	    			// zero, giving an infinite or NaN speed.
	    			double speed = x/dt;
	    			System.out.println("S#"+sensation+": Speed="+speed + " dt="+ dt);
           	   	}
    			System.out.println("Action: " + action);
    			socket.write(action);
    			
    			lastInput = input;
            }

            // Reached only when read returns null and the loop ends.
            socket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
