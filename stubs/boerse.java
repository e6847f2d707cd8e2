// boerse: a stand-in for the servers that the programs read and that can't be reached here:
// boersen.manager-magazin.de (mm/index.htn and mm/kurse_einzelkurs_uebersicht.htn?s=SYMBOL) and Yahoo's
// quotes.csv (finance.yahoo.com and quote.yahoo.com). The programs reach it as their HTTP proxy, so it
// answers by the path of the whole URL. Every answer is built from the table below (invented figures).
// Start: java stubs/boerse.java 8080, then java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8080 -cp target/classes ...
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class boerse{
	// symbol;name;WKN;ISIN;currency;price;previous close;open;high;low;52 weeks high;52 weeks low;bid;ask;trades;volume;
	// then the price 1 week, 1 month, 3 months, 6 months, 1 year and 3 years ago
	static final String[] STOCKS = {
		"SPR;Axel Springer SE;550135;DE0005501357;EUR;63.20;62.85;62.90;63.45;62.70;65.10;48.30;63.18;63.22;812;95340;61.90;60.40;58.75;55.20;51.80;44.60",
		"TFA;TFA Muster AG;A0TFA1;DE000A0TFA11;EUR;12.84;12.91;12.90;13.02;12.77;14.20;9.85;12.83;12.85;640;48210;13.10;12.60;12.20;11.75;10.90;9.40",
		"DTE;Deutsche Telekom AG;555750;DE0005557508;EUR;28.15;27.96;28.00;28.31;27.88;29.40;21.05;28.14;28.16;15230;8452310;27.10;26.45;25.90;24.70;22.35;17.80",
		"GAZ;Gazprom ADR;903276;US3682872078;EUR;4.12;4.19;4.18;4.21;4.08;5.35;3.60;4.11;4.13;2140;512800;4.25;4.40;4.05;3.95;4.60;5.10",
		"SAP;SAP SE;716460;DE0007164600;EUR;241.50;238.90;239.20;242.10;238.60;252.80;170.40;241.45;241.55;22410;1903250;236.80;230.10;221.40;208.90;185.20;118.60"};
	static final String[] PERIODS = {"1 Woche", "1 Monat", "3 Monate", "6 Monate", "1 Jahr", "3 Jahre"};
	static final String[] KURSDATEN = {"Eröffnung", "Hoch", "Tief", "52 Wochen Hoch", "52 Wochen Tief", "Trend", "Trades", "Volumen", "Gesamtumsatz"};
	// the value of one euro
	static final Map<String, Double> RATES = Map.of("EUR", 1.0, "USD", 1.0825, "JPY", 162.41, "GBP", 0.8562, "CHF", 0.9417);

	public static void main(String[] args) throws Exception{
		start(Integer.parseInt(args[0]));
		System.out.println("boerse --> localhost:"+args[0]);
	}

	public static HttpServer start(int port) throws IOException{
		System.setProperty("sun.net.httpserver.nodelay", "true");
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", boerse::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException{
		String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
		Map<String, String> opt = new HashMap<String, String>();
		for(String x : (query == null ? "" : query).split("&")){
			opt.put(x.split("=")[0], x.substring(x.indexOf('=')+1));
		}
		String body = null;
		if(path.equals("/mm/index.htn")){
			body = index();
		}else if(path.equals("/mm/kurse_einzelkurs_uebersicht.htn")){
			body = page(stock(opt.get("s")));
		}else if(path.equals("/d/quotes.csv")){
			body = csv(opt.getOrDefault("s", ""), opt.getOrDefault("f", ""));
		}
		byte[] out = (body == null ? "404 Not Found\n" : body).getBytes(UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	static String[] stock(String symbol){
		for(String x : STOCKS){
			if(x.startsWith(symbol+";")){return x.split(";");}
		}
		return null;
	}

	static double num(String[] s, int i){
		return Double.parseDouble(s[i]);
	}

	// change in percent since then
	static double percent(double now, double then){
		return (now-then)/then*100;
	}

	static String de(String format, double value){
		return String.format(Locale.GERMANY, format, value);
	}

	// one sign a period, from 3 years ago to last week: + where the price rose since then
	static String trend(String[] s){
		String trend = "";
		for(int i=21;i>15;i--){trend += num(s, 5) > num(s, i) ? "+" : "-";}
		return trend;
	}

	static String index(){
		StringBuilder html = new StringBuilder("<html><body>\n");
		for(String x : STOCKS){
			String[] s = x.split(";");
			html.append("<a href=\"http://boersen.manager-magazin.de/mm/kurse_einzelkurs_uebersicht.htn?s="+s[0]+"\">"+s[1]+"</a><br>\n");
		}
		return html.append("</body></html>\n").toString();
	}

	static String page(String[] s){
		if(s == null){return null;}
		double price = num(s, 5), diff = price-num(s, 6);
		StringBuilder html = new StringBuilder("<html><body>\n<h2>"+s[1]+"</h2>\n");
		html.append("<span class=\"change\">"+de("%+.2f", diff)+" ("+de("%+.2f %%", percent(price, num(s, 6)))+")</span>\n<h3>Kursdaten</h3>\n");
		String[] kurs = {de("%,.2f", num(s, 7)), de("%,.2f", num(s, 8)), de("%,.2f", num(s, 9)), de("%,.2f", num(s, 10)), de("%,.2f", num(s, 11)),
			trend(s), s[14], de("%,.0f", num(s, 15)), de("%,.2f", price*num(s, 15))};
		for(int i=0;i<9;i++){html.append("<tr><th>"+KURSDATEN[i]+"</th><td>"+kurs[i]+"</td></tr>\n");}
		html.append("<h3>Stammdaten</h3>\n");
		for(int i : new int[]{2, 3, 0, 4}){html.append("<td>"+(i == 0 ? "<span class=\"symbol\">"+s[i]+"</span>" : s[i])+"</td>\n");}
		html.append("<h3>Performance</h3>\n");
		for(int i=0;i<6;i++){
			double then = num(s, 16+i);
			html.append("<tr>\n<td>"+PERIODS[i]+"</td>\n<td>"+de("%,.2f", then)+"</td>\n<td>"+de("%+.2f %%", percent(price, then))+"</td>\n</tr>\n");
		}
		return html.append("</body></html>\n").toString();
	}

	// one line, a field for each code of the format, N/A where the symbol has none
	static String csv(String symbol, String format){
		Map<String, String> field = new HashMap<String, String>();
		String[] s = symbol.endsWith(".DE") ? stock(symbol.substring(0, symbol.length()-3)) : null;
		Matcher rate = Pattern.compile("(...)(...)=X").matcher(symbol);
		if(s != null){
			double price = num(s, 5), diff = price-num(s, 6);
			String change = String.format(Locale.US, "%+.2f", diff), percent = String.format(Locale.US, "%+.2f%%", percent(price, num(s, 6)));
			String[] codes = {"n", "c4", "l1", "p", "o", "h", "g", "k", "j", "b", "a", "v"};
			String[] values = {s[1], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[15]};
			for(int i=0;i<codes.length;i++){field.put(codes[i], values[i]);}
			field.put("c6", change);
			field.put("p2", percent);
			field.put("c", change+" - "+percent);
			field.put("t7", "&nbsp;"+trend(s)+"&nbsp;");
		}else if(rate.matches() && RATES.containsKey(rate.group(1)) && RATES.containsKey(rate.group(2))){
			field.put("n", rate.group(1)+" to "+rate.group(2));
			field.put("l1", String.format(Locale.US, "%.4f", RATES.get(rate.group(2))/RATES.get(rate.group(1))));
		}
		if(!field.isEmpty()){
			LocalDateTime now = LocalDateTime.now();
			field.put("s", symbol);
			field.put("d1", now.format(DateTimeFormatter.ofPattern("M/d/yyyy")));
			field.put("t1", now.format(DateTimeFormatter.ofPattern("h:mma", Locale.US)).toLowerCase());
		}
		StringJoiner line = new StringJoiner(",", "", "\n");
		Matcher code = Pattern.compile("[a-z][0-9]*").matcher(format);
		while(code.find()){line.add(field.getOrDefault(code.group(), "N/A"));}
		return line.toString();
	}
}
