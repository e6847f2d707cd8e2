import java.util.Random;

public class simulator{
	static void newkurs(int points,int my_mony) throws Exception{
		int returns = 20 , limit = 0;
		double inpoints = points, money=my_mony, kurse[] = new double[returns];
		double data;
		Random kurs = new Random();
		System.out.println("points: "+points);
		System.out.printf("money: %12.2f €\n",money);
		for (int x=0;x<returns;x++){
			int norp = 0;
			data = kurs.nextInt(8)*0.01;
			// random sign: -1 or +1
			do{norp = kurs.nextInt(3)-1;}while(norp==0);
			kurse[x]=data*norp;
		}
		for(double x : kurse){
			money+=money*x;
			inpoints+=inpoints*x;
		}
		System.out.printf("prize: %12.2f €\n",money-my_mony);
		System.out.printf("money: %12.2f €\n",money);
		if (money-my_mony>0){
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
