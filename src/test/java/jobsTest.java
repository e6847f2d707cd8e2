/*
 * Runs each program's entry point with its console output captured, and checks the printed text
 * and the files it writes to the working directory against figures derived from the boerse table.
 * Before any test, startStandIn starts boerse on a free local port and makes it the HTTP proxy, so
 * the programs' manager-magazin and Yahoo requests reach it.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;

public class jobsTest{
	static final String PAGE = "http://boersen.manager-magazin.de/mm/kurse_einzelkurs_uebersicht.htn?s=";

	interface job{void run() throws Exception;}

	@BeforeClass
	public static void startStandIn() throws Exception{
		System.setProperty("http.proxyHost", "localhost");
		// Port 0 lets the system pick a free port, and the real port is read back from the bound
		// address.
		System.setProperty("http.proxyPort", ""+boerse.start(0).getAddress().getPort());
	}

	/**
	 * Points System.out and System.err at one shared auto-flushing buffer, so both streams land in
	 * it in the order written. The finally block restores both streams even when the job throws,
	 * and the exception still reaches the test.
	 */
	static String capture(job j) throws Exception{
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		System.setErr(System.out);
		try{
			j.run();
		}finally{
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString();
	}

	static String read(String file) throws Exception{
		return new String(Files.readAllBytes(Paths.get(file)));
	}

	static double num(String s){
		// Turns a German decimal such as "12,84" into 12.84.
		return Double.parseDouble(s.replace(',', '.'));
	}

	@Test
	public void simulatorPrintsFiveCoursesWithTheirBalance() throws Exception{
		String out = capture(() -> simulator.main(new String[0]));
		Matcher m = Pattern.compile("kurs: (\\d)\\Rpoints: 10000\\Rmoney: +(\\S+).*\\Rprize: +(\\S+).*\\Rmoney: +(\\S+).*\\Rbalace: (\\S+)").matcher(out);
		int n = 0;
		// Matches must arrive in order as kurs 0 to 4, with each opening balance at 1000000.
		while(m.find()){
			assertEquals(""+n++, m.group(1));
			assertEquals(1000000, num(m.group(2)), 0);
			double prize = num(m.group(3));
			// Final money minus the starting 1000000 must equal the prize.
			assertEquals(num(m.group(4))-1000000, prize, 0.001);
			// A prize of zero counts as a loss.
			assertEquals(prize>0 ? "+++" : "---", m.group(5));
		}
		assertEquals(5, n);
	}

	@Test
	public void managerPrintsAndSavesOneStockPageWithItsYahooQuotes() throws Exception{
		String out = capture(() -> manager.main(new String[]{PAGE+"DTE"})), txt = read("manager.txt");
		// Expected DTE values come from its row: 28.15 × 8452310 gives 237.932.526,50, and
		// (28.15−17.80)/17.80 gives +58,15 %. The trend is all pluses because the price beats all
		// six past prices.
		for(String x : new String[]{"Name:\t\t\tDeutsche Telekom AG", "Hoch:\t\t\t28,31", "Trend:\t\t\t++++++", "Volumen:\t\t8.452.310",
				"Gesamtumsatz:\t\t237.932.526,50", "WKN:\t\t\t555750", "ISIN:\t\t\tDE0005557508", "3 Jahre --> 17,80 / +58,15 %"}){
			assertTrue(x, out.contains(x) && txt.contains(x));
		}
		assertTrue(out.contains("Differenz zum Vortag:\t+0,19 (+0,68 %)") && txt.contains("Symbol:\t\t\tDTE\n"));
		// Counting the pieces between separators means manager.txt must hold exactly six " --> "
		// markers.
		assertEquals(6, txt.split(" --> ").length-1);
		String quotes = read("yahoo-DTE.DE.txt");
		for(String x : new String[]{"Name: Deutsche Telekom AG", "Previous Close: 27.96", "Change & Percent Change: +0.19 - +0.68%", "Trend: ++++++", "Bid: 28.14"}){
			assertTrue(x, quotes.contains(x));
		}
	}

	@Test
	public void surveyAnalysesEveryStockOfTheIndex() throws Exception{
		String out = capture(() -> survey.main(new String[0]));
		for(String x : boerse.STOCKS){
			assertTrue(x, out.contains("Name:\t\t\t"+x.split(";")[1]+"\n"));
		}
		// The count must equal the number of rows in the table, which is five.
		assertTrue(out.contains("find --> "+boerse.STOCKS.length));
	}

	@Test
	public void yahooSavesTheQuotesOfFourStocks() throws Exception{
		capture(() -> yahoo.main(new String[0]));
		for(String x : new String[]{"SPR", "TFA", "DTE", "GAZ"}){
			String[] stock = boerse.stock(x);
			String quotes = read("yahoo-"+x+".DE.txt");
			assertTrue(x, quotes.contains("Name: "+stock[1]) && quotes.contains("Previous Close: "+stock[6]) && quotes.contains("Ask: "+stock[13]));
		}
	}

	@Test
	public void devisenPrintsTheRateOfUsdToJpy() throws Exception{
		String out = capture(() -> devisen.get("USD", "JPY"));
		// 162.41/1.0825 gives 150.0323. The whole output must match, down to the trailing spaces
		// and carriage return.
		assertTrue(out, out.matches("USD to JPY,150\\.0323,\\d+/\\d+/\\d{4},\\d+:\\d\\d[ap]m +\r"));
	}

	@Test
	public void wgetSavesThePage() throws Exception{
		capture(() -> wget.main(new String[]{"http://boersen.manager-magazin.de/mm/index.htn"}));
		assertEquals(boerse.index(), read("example.html"));
	}

	@Test
	public void managerGoesOnAfterAPageThatCantBeOpened() throws Exception{
		String out = capture(() -> manager.main(new String[]{PAGE+"XYZ"}));
		// XYZ is not in the table, so boerse answers 404. The program must report the URL and
		// still reach its Runtime line.
		assertTrue(out, out.contains("Bocken URL:"+PAGE+"XYZ") && out.contains("Runtime --> "));
	}
}
