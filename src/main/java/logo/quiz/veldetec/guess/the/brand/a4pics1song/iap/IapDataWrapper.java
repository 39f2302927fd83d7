/*
 * Holds this app's in-app purchase product IDs and maps each coin pack ID to the number of coins
 * it grants. getIapMan builds the map on first use, passes it to IapData.validateSkus and then
 * returns the same static map on later calls; the tag getters return the fixed IDs.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song.iap;

import com.mimetra.iap.IapData;

import java.util.HashMap;

public class IapDataWrapper {
	/*
	 * Iap additional values
	 */
	public static final String IAP_HINTS_1_dollar = "android.test.purchased";

	public static final String IAP_HINTS_2_dollar = "logo.quiz.veldetec.guess.the.brand.a4pics1song.coins.420";


	public static final String IAP_HINTS_5_dollar = "logo.quiz.veldetec.guess.the.brand.a4pics1song.coins.1100";
	
	public static final String IAP_HINTS_10_dollar = "logo.quiz.veldetec.guess.the.brand.a4pics1song.coins.2250";

	public static final String IAP_HINTS_20_dollar = "logo.quiz.veldetec.guess.the.brand.a4pics1song.coins.4600";

	public static final String IAP_REMOVE_AD = "logo.quiz.veldetec.guess.the.brand.a4pics1song.removead";
	
	/**
	 * Coin value tied to the remove-ad purchase; it is kept apart from skuMap, which holds only
	 * the five coin packs.
	 */
	public static final int IAP_REMOVE_AD_COINS = 100;
	
	private static HashMap<String, Integer> skuMap;
	/**
	 * Fills the shared map; for example, looking up IAP_HINTS_5_dollar afterwards yields 1100
	 * coins, and IAP_HINTS_1_dollar yields 200.
	 */
	private static void setupSkuMap(){
		skuMap = new HashMap<String, Integer>();
    	skuMap.put(IAP_HINTS_1_dollar, 200);
    	skuMap.put(IAP_HINTS_2_dollar, 420);
    	skuMap.put(IAP_HINTS_5_dollar, 1100);
    	skuMap.put(IAP_HINTS_10_dollar, 2250);
    	skuMap.put(IAP_HINTS_20_dollar, 4600);
        IapData.validateSkus(skuMap);

    }
	public HashMap<String, Integer> getIapMan(){
		/*
		 * Iap Additional values
		 */
		if(skuMap == null){
			setupSkuMap();
		}
		return skuMap;
	}
	
	public String getIapL1Tag(){
		return IAP_HINTS_1_dollar;
	}
	public String getIapL2Tag(){
		return IAP_HINTS_2_dollar;
	}
	
	public String getIapL5Tag(){
		return IAP_HINTS_5_dollar;
	}

	public String getIapL10Tag(){
		return IAP_HINTS_10_dollar;
	}
	
	public String getIapL20Tag(){
		return IAP_HINTS_20_dollar;
	}
	
	public String getIapRemoveAdTag(){
		return IAP_REMOVE_AD;
	}
	
	/**
	 * Original public key string
	 * @return original public key
	 */
	public String getIapPublicKey(){
		return "YOUR_IAP_PUBLIC_KEY";
	}
}
