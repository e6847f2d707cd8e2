/*
 * Fetches a currency quote for a pair (USD and JPY become the symbol USDJPY=X) and prints each
 * response line ending in a carriage return, so repeated calls overwrite one console line; main
 * does this 1000 times and reports the seconds elapsed.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class devisen{
	public static void get(String currency,String tocurrency) throws Exception{
		String pair = currency+tocurrency;
		String inputLine;
		String com = "http://quote.yahoo.com/d/quotes.csv?s="+pair+"=X&f=nl1d1t1";
		URL url = new URL(com);
		// InputStreamReader / BufferedReader
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		try{
			while((inputLine = in.readLine()) != null){
				System.out.print(inputLine+"       \r");
			}
		}catch (IOException e){
			e.printStackTrace();
		}
	in.close();
	}
	public static void main(String[] args) throws Exception{
		long startTime = System.currentTimeMillis();
		for (int y=0;y<1000;y++){
			get("USD","JPY");
		}
		System.out.println("Runtime --> "+(System.currentTimeMillis()-startTime)*.001);
	}
}
