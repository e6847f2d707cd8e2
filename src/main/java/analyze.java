/*
 * Scrapes a stock detail page line by line, echoing selected values to the console and to
 * manager.txt. The constructor opens one writer that every check call shares, and end closes it.
 * In check, a heading line switches on one of three exclusive section modes, and each later table
 * cell is labeled by its position within that section. The Symbol cell also triggers yahoo.get for
 * that symbol plus ".DE".
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class analyze{
	/**
	 * Shared by every check call; FileWriter without append mode empties manager.txt when the
	 * instance is created.
	 */
	BufferedWriter output;
	analyze(){
		try{
			output = new BufferedWriter(new FileWriter("manager.txt"));
		}catch (IOException e){
			e.printStackTrace();
		}
	}

	void check(String url) throws Exception{
		// Position of the next table cell within the current section, starting at 1; every section
		// heading resets it.
		int count = 1;
		// Counts finished Performance rows; the sixth one switches the Performance section off.
		int countPerformance = 0;
		boolean iskursdaten = false;
		boolean isStammdaten = false;
		boolean isPerformance = false;
		String inputLine;
		// URL / InputStreamReader / BufferedReader
		BufferedReader in = null;
		try{
			URL html = new URL(url);
			in = new BufferedReader(new InputStreamReader(html.openStream()));
		}catch (Exception e){
			System.err.println("Bocken URL:"+url);
			e.printStackTrace();
		}
		// The URL is recorded even when opening it failed; in that case in stays null and the loop
		// below is skipped.
		output.write(url+"\n");
		try{
			while(in != null && (inputLine = in.readLine()) != null){
				//name
				Pattern rname = Pattern.compile("^.*<h2>(<span class=\"bglogo_right_ls\">)?(.*?)(</span>)?</h2>.*$");
				Matcher name = rname.matcher(inputLine);
				if(name.find()){
					System.out.println("Name:\t\t\t"+name.group(2));
					output.write("Name:\t\t\t"+name.group(2)+"\n");
				}
				//diff
				Pattern rdiff = Pattern.compile("^.*<span class=\"change\">(.*?)</span>.*$");
				Matcher diff = rdiff.matcher(inputLine);
				// The daily change goes only to the console, never to manager.txt.
				if(diff.find()){
					System.out.println("Differenz zum Vortag:\t"+diff.group(1));
	        	}
				//kursdaten
				if(inputLine.matches(".*<h3>Kursdaten</h3>.*")){iskursdaten=true;isPerformance=false;isStammdaten=false;count=1;System.out.println("\nKursdaten:");output.write("\nKursdaten:\n");}
	        	Pattern rkursdaten = Pattern.compile("^.*<td>(.*?)</td>.*$");
	        	Matcher kursdaten = rkursdaten.matcher(inputLine);
	        	// Any line holding a plain td cell matches, so the flag decides whether the cell
	        	// belongs to Kursdaten.
	        	if (kursdaten.find() && iskursdaten){
	        		switch(count){
					case 1:System.out.print("Eröffnung:\t\t");output.write("Eröffnung:\t\t");break;
					case 2:System.out.print("Hoch:\t\t\t");output.write("Hoch:\t\t\t");break;
					case 3:System.out.print("Tief:\t\t\t");output.write("Tief:\t\t\t");break;
					case 4:System.out.print("52 Wochen Hoch:\t\t");output.write("52 Wochen Hoch:\t");break;
					case 5:System.out.print("52 Wochen Tief:\t\t");output.write("52 Wochen Tief:\t");break;
					case 6:System.out.print("Trend:\t\t\t");output.write("Trend:\t\t\t");break;
					case 7:System.out.print("Trades:\t\t\t");output.write("Trades:\t\t\t");break;
					case 8:System.out.print("Volumen:\t\t");output.write("Volumen:\t\t");break;
					// Setting count to 0 lets the increment below leave it at 1, so after the
					// ninth cell count goes 9, 0, 1.
					case 9:System.out.print("Gesamtumsatz:\t\t");output.write("Gesamtumsatz:\t\t");count=0;iskursdaten=false;break;}
					System.out.println(kursdaten.group(1));
					output.write(kursdaten.group(1)+"\n");
	        		count++;
	        	}
	        	//Stammdaten
				if(inputLine.matches(".*<h3>Stammdaten</h3>.*")){isStammdaten=true;iskursdaten=false;isPerformance=false;count=1;System.out.println("\nStammdaten:");output.write("\nStammdaten:\n");}
	        	Pattern rStammdaten = Pattern.compile("^.*<td>(<span.*?>)?(.*?)(</span>)?</td>.*$");
	        	Matcher Stammdaten = rStammdaten.matcher(inputLine);
	        	if (Stammdaten.find() && isStammdaten){
	        		switch(count){
					case 1:System.out.print("WKN:\t\t\t");output.write("WKN:\t\t\t");break;
					case 2:System.out.print("ISIN:\t\t\t");output.write("ISIN:\t\t\t");break;
					// The third cell's text plus ".DE" is handed to yahoo.get, so a cell reading
					// ABC writes yahoo-ABC.DE.txt before the cell itself is printed.
					case 3:System.out.print("Symbol:\t\t\t");output.write("Symbol:\t\t\t");yahoo.get(Stammdaten.group(2)+".DE","txt");break;
					case 4:System.out.print("Währung:\t\t");output.write("Währung:\t\t");count=0;isStammdaten=false;break;}
					System.out.println(Stammdaten.group(2));
					output.write(Stammdaten.group(2)+"\n");
	        		count++;
	        	}
	        	//Performance
	        	if(inputLine.matches(".*<h3>Performance</h3>.*")){isPerformance=true;iskursdaten=false;isStammdaten=false;System.out.println("\nPerformance:");output.write("\nPerformance:\n");count=1;}
	        	Pattern rPerformance = Pattern.compile("^.*<td.*?>(<span.*?>)?(.*?)(</span>)?</td>.*$");
		        Matcher Performance = rPerformance.matcher(inputLine);
				if (Performance.find() && isPerformance){
	        		switch(count){
					// A Performance row spans three cells printed as first --> second / third;
					// continue goes straight to the next input line.
					case 1:System.out.printf("%9s --> ", Performance.group(2));output.write(Performance.group(2)+" --> ");count++;continue;
					case 2:System.out.printf("%5s / ", Performance.group(2));output.write(Performance.group(2)+" / ");count++;continue;
					// The third cell ends the row and resets count to 1.
					case 3:System.out.println(Performance.group(2));output.write(Performance.group(2)+"\n");count=1;if(++countPerformance==6){isPerformance=false;}break;}
				}
			}
		}catch (IOException e){
			e.printStackTrace();
		}
		// Flushing after each page keeps manager.txt current even before end is called.
		output.flush();
		if(in != null){in.close();}
	}

	/**
	 * Call after the last check; closing flushes and releases manager.txt.
	 */
	void end(){
		try{
			output.close();
		}catch (IOException e){
			e.printStackTrace();
		}
	}
}
