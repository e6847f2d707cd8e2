/**
 * Analyzes the page at args[0] into manager.txt, then prints the elapsed seconds.
 */
public class manager{
	public static void main(String[] args) throws Exception{
		long startTime = System.currentTimeMillis();
		analyze search = new analyze();
		search.check(args[0]);
		search.end();
		System.out.println();
		System.out.println("Runtime --> "+(System.currentTimeMillis()-startTime)*.001);
	}
}
