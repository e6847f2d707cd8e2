/*
 * Requests a CSV quote for one symbol, built from a fixed list of labeled format letters, and
 * writes each field under its label to the console or to a per-symbol text file. The chosen writer
 * first receives the symbol and the request URL, then a timestamp and one labeled line per field
 * for each response line. main fetches four symbols in turn and prints the runtime to stderr.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;

public class yahoo{
	public static void get(String Symbol, String out) throws Exception{
	//open outfile
	PrintWriter output = null;
	switch(out){
	case "stdout":
		System.err.println("Print "+Symbol+" --> "+out);
		output = new PrintWriter(System.out);
        break;
    case "txt":
    	System.err.println("Print "+Symbol+" --> "+"yahoo."+out);
		File base = new File(".").getCanonicalFile();
		File target = new File(base, "yahoo-"+Symbol+"."+out).getCanonicalFile();
		// Canonical paths keep a symbol containing separators or .. from placing the file outside
		// the working directory.
		if(!target.toPath().startsWith(base.toPath())){
			throw new IOException("Invalid symbol for file name: "+Symbol);
		}
		output = new PrintWriter(target);
        break;
	}
	//Build URL
	output.println(Symbol);
	// Insertion order fixes both the letter sequence in the query and the order of the labels, so
	// the i-th label pairs with the i-th CSV field.
	LinkedHashMap<String, String> opt = new LinkedHashMap<String, String>();
		opt.put("Name","n");
		opt.put("Symbol","s");
		opt.put("Previous Close","p");
        opt.put("Open","o");
		opt.put("Ask","a");
		opt.put("Change", "c6");
		opt.put("Change & Percent Change","c");
        opt.put("Change in Percent","p2");
        opt.put("Trend", "t7");
		opt.put("Day’s Low","g");
		opt.put("Day’s High", "h");
		opt.put("52-week Low","j");
		opt.put("52-week High", "k");
		opt.put("Volume", "v");
        opt.put("Currency","c4");
		opt.put("Bid","b");
	StringBuffer com = new StringBuffer("http://finance.yahoo.com/d/quotes.csv?s="+Symbol+"&f=");
	for (String x : opt.keySet()){com.append(opt.get(x));}
	output.println(com);
	//Connect
    String inputLine;
    URL url = new URL(com.toString());
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
    try{
        while((inputLine = in.readLine()) != null){
        	output.print(new Date()+"\n");
                String data[] = inputLine.split(",");
                int column=0;
        	for(String x : opt.keySet()){
                   	// Labels are right-aligned in 25 columns, and &nbsp; entities are stripped
                   	// from values.
                   	output.printf("%25s: %s\n",x,data[column].replaceAll("&nbsp;","")); 
        		column++;
        	}
        	output.println();
        }
    }catch(IOException e){
    	e.printStackTrace();
    }
    in.close();
    output.close();
	}
	public static void main(String[] args) throws Exception{
    long startTime = System.currentTimeMillis();
    get("SPR.DE","txt");
    get("TFA.DE","txt");
    get("DTE.DE","txt");
    get("GAZ.DE","txt");
	System.err.println("Runtime --> "+(System.currentTimeMillis()-startTime)*.001);
	}
}
