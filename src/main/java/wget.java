/*
 * Copies the page at args[0] line by line into example.html in the working directory, replacing
 * the file on each run. readLine drops the original line terminators, so every line is written
 * back with a single newline.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class wget{
	public static void main(String[] args) throws Exception{
    URL url = new URL(args[0]);
    // InputStreamReader / BufferedReader
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
    String inputLine;
    try{
    	File file = new File("example.html");
        BufferedWriter output = new BufferedWriter(new FileWriter(file));
        while ((inputLine = in.readLine()) != null){
        	output.write(inputLine+"\n");
        }
        output.close();
    }catch (IOException e){
    	e.printStackTrace();
    }
    in.close();
	}
}
