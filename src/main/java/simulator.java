/*
 * Simulates five independent price paths of 20 random returns each, compounding a starting amount
 * and reporting its gain and sign.
 */
import java.util.Random;

public class simulator{
	static void newkurs(int points,int my_money) throws Exception{
		int returns = 20 , limit = 0;
		double inpoints = points, money=my_money, kurse[] = new double[returns];
		double data;
		Random random = new Random();
		System.out.println("points: "+points);
		System.out.printf("money: %12.2f €\n",money);
		for (int x=0;x<returns;x++){
			int sign = 0;
			// Magnitude runs from 0.00 to 0.07 in steps of 0.01.
			data = random.nextInt(8)*0.01;
			// random sign: -1 or +1
			do{sign = random.nextInt(3)-1;}while(sign==0);
			kurse[x]=data*sign;
		}
		// Returns compound: 1,000,000 after +0.05 and then -0.05 becomes 1,050,000 and then
		// 997,500.
		for(double x : kurse){
			money+=money*x;
			inpoints+=inpoints*x;
		}
		System.out.printf("prize: %12.2f €\n",money-my_money);
		System.out.printf("money: %12.2f €\n",money);
		// A net change of exactly zero is reported as a loss.
		if (money-my_money>0){
			System.out.println("balace: +++");
		}else{
			System.out.println("balace: ---");
		}
	}
	public static void main(String[] args) throws Exception{
		int points = 10000, money = 1000000;
		System.out.println("Muster AG:");
		for (int x=0;x<5;x++){
			System.out.println();
			System.out.println("kurs: "+x);
			newkurs(points,money);
		}
		System.out.println();
	}
}
