import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class jobsTest{
	interface job{void run() throws Exception;}

	static String capture(job j) throws Exception{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try{
			j.run();
		}finally{
			System.setOut(old);
		}
		return buf.toString();
	}

	static double num(String s){
		return Double.parseDouble(s.replace(',', '.'));
	}

	@Test
	public void simulatorPrintsFiveCoursesWithTheirBalance() throws Exception{
		String out = capture(() -> simulator.main(new String[0]));
		Matcher m = Pattern.compile("kurs: (\\d)\\Rpoints: 10000\\Rmoney: +(\\S+).*\\Rprize: +(\\S+).*\\Rmoney: +(\\S+).*\\Rbalace: (\\S+)").matcher(out);
		int n = 0;
		while(m.find()){
			assertEquals(""+n++, m.group(1));
			assertEquals(1000000, num(m.group(2)), 0);
			double prize = num(m.group(3));
			assertEquals(num(m.group(4))-1000000, prize, 0.001);
			assertEquals(prize>0 ? "+++" : "---", m.group(5));
		}
		assertEquals(5, n);
	}
}
