/*
 * Reads a fixed index page and hands the first matching detail link on each line to one shared
 * analyze instance, so all results land in manager.txt. After the eleventh link is checked it
 * counts down nine seconds, once, then prints the link count and runtime.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class survey{
	public static void main(String[] args) throws Exception{
		long startTime = System.currentTimeMillis();
		String inputLine;
		int count=0;
		boolean done=false;
		URL html = new URL("http://boersen.manager-magazin.de/mm/index.htn");
		BufferedReader in = new BufferedReader(new InputStreamReader(html.openStream()));
		analyze search = new analyze();
		try{
			while((inputLine = in.readLine()) != null){
				//table
				Pattern r = Pattern.compile("^.*<a href=\"(http://boersen.manager-magazin.de/mm/kurse_einzelkurs_uebersicht.htn.*?)\".*$");
				Matcher result = r.matcher(inputLine);
				if (result.find()){
					System.out.println(result.group(1));
					search.check(result.group(1));
					// count is raised after this test, so it first reaches 10 on the eleventh
					// link.
					if(9<count&&!done){
						for(int x=8;x>=0;x--){
							System.out.printf("Wait: %s's\r",x);
							Thread.sleep(1000);
						}
						done=true;
					}
					count++;
				}
			}
		}catch (IOException e){
			e.printStackTrace();
		}
	in.close();
	System.out.println();
	System.out.println("find --> "+count);
	System.out.println("Runtime --> "+(System.currentTimeMillis()-startTime)*.001);
	}
}
