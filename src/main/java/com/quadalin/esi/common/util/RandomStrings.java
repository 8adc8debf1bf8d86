/*
 * Builds random strings from one shared java.util.Random: a made-up titled name, strings over
 * fixed or caller-given alphabets, and strictly positive int and long values. Every helper draws
 * from the single RANDOM instance, so anything that reseeds it or draws from it elsewhere changes
 * the sequences all of them see.
 */
package com.quadalin.esi.common.util;

import java.util.Random;

/**
 * Generate random strings of various kinds: alphanumeric, hexadecimal, etc
 */
public class RandomStrings {
	
	/**
	 * The object should be shared explicitly for better random variables quality.
	 */
	public static final Random RANDOM = new Random();

    /**
     *
     * @return a random titled name (title, first name, family name and "the" ordinal)
     */
	@SuppressWarnings("unused")
    public static String randomTitledName() {
    	// The gender is drawn first and selects which title and first-name lists are used, so a
    	// title always matches its first name; the family name and ordinal are drawn independently
    	// of it.
    	final boolean male = RANDOM.nextBoolean();
    	String[] maleFirstNames = new String[] {
    		"Albert", "Alexander", "Andrew", "Charles", "Daniel", "David", "Edward", "Frederick", "George", "Henry", 
    		"Isaac", "James", "John", "Joseph", "Lawrence", "Leo", "Mark", "Matthew", "Michael", "Nicholas", 
    		"Paul", "Peter", "Philip", "Richard", "Robert", "Stephen", "Thomas", "William"
    	};
    	String[] femaleFirstNames = new String[] {
    		"Alice", "Anne", "Barbara", "Caroline", "Charlotte", "Elizabeth", "Emily", "Emma", "Frances", "Grace",
    		"Helen", "Irene", "Isabel", "Jane", "Julia", "Katherine", "Laura", "Louise", "Margaret", "Mary",
    		"Olivia", "Patricia", "Sarah", "Theresa"
    	};
    	String[] maleTitles = new String[] {"Archduke", "Baron", "Duke", "Count", "Prince", "Lord", "Knight", "Sir"};
    	String[] femaleTitles = new String[] {"Archduchess", "Baroness", "Duchess", "Countess", "Princess", "Lady", "Dame", "Junkfrau"};
    	String[] familyNames = new String[] {
    		"von Auersperg", "Batthy\ufffdny-Strattmann", "von Clary und Aldringen", "von Collalto und San Salvatore", "von Colloredo-Mansfeld", "von Cro\ufffd", "von Dietrichstein", 
    		"von Eggenberg", "Esterh\ufffdzy von Gal\ufffdntha", "Festetics von Tolna", "zu F\ufffdrstenberg", "von Grassalkovics", "zu Hohenlohe", "von Khevenh\ufffdller-Metsch", 
    		"Kinsky von Wchinitz und Tettau", "von Lichnowsky", "von Lobkowicz", "von Liechtenstein", "von Metternich-Winneburg", "zu Oettingen-Oettingen", 
    		"von Orsini und Rosenberg", "von Rohan", "zu Sayn-Wittgenstein", "von Sch\ufffdnburg-Hartenstein", "von Sch\ufffdnburg-Waldenburg", "von Starhemberg", 
    		"zu Schwarzenberg", "von Thun-Hohenstein", "von Trauttmansdorff-Weinsberg", "von Waldburg", "zu Windisch-Graetz"
    	};
    	String[] ordinals = new String[] {"IInd", "IIIrd", "IVth", "Vth", "VIth", "VIIth", "VIIIth"};
        String firstName;
    	String nobleTitle;
    	if (male) {
    		nobleTitle = maleTitles[RANDOM.nextInt(maleTitles.length)];
    		firstName = maleFirstNames[RANDOM.nextInt(maleFirstNames.length)];
        } 
    	else {
    		nobleTitle = femaleTitles[RANDOM.nextInt(femaleTitles.length)];
    		firstName = femaleFirstNames[RANDOM.nextInt(femaleFirstNames.length)];
       }

    	String nonEnglishNobleFamilyLastName = familyNames[RANDOM.nextInt(familyNames.length)];
        
    	String orderOfInheritance = ordinals[RANDOM.nextInt(ordinals.length)]; 
        // Joins the four picks with spaces as title, first name, family name, the word the and an
        // ordinal, e.g. ending in the IVth when index 2 of ordinals is drawn.
        return nobleTitle + " " + firstName + " " + nonEnglishNobleFamilyLastName + " the " + orderOfInheritance;
    }

    public static String randomAlphanumeric(int length) {
        return randomString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", length);
    }
    
    public static String randomAlphabetic(int length) {
        return randomString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", length);
    }
    
    public static String randomHex(int length) {
        return randomString("0123456789ABCDEF", length);
    }
    
    /**
     * Picks each of the length characters independently and uniformly from alphabet, so characters
     * may repeat. Length 0 gives an empty string, a negative length throws
     * NegativeArraySizeException, and an empty alphabet makes nextInt(0) throw
     * IllegalArgumentException. For example, randomHex(4) draws four indices in 0..15 over the 16
     * upper-case hex digits.
     */
    public static String randomString(String alphabet, int length) {
        char[] s = new char[length];
        for (int i = 0; i < length; i++) {
            s[i] = alphabet.charAt(RANDOM.nextInt(alphabet.length()));
        }
        return new String(s);
    }

    /**
     * Like {@linkplain Random#nextLong()} but guaranteed to be
     * a result > 0L.
     * @return a random positive 64-bit value
     */
    public static long nextPositiveLong() {
        long r;
        do {
            // Rejection sampling: zero and negative draws, about half of all values, are thrown
            // away and redrawn, so the loop runs about twice on average and the result is uniform
            // over 1..Long.MAX_VALUE.
            r = RANDOM.nextLong();
        }
        while (r <= 0L);
        return r;
    }

    /**
     * Like {@linkplain Random#nextInt()} but guaranteed to be
     * a result > 0.
     * @return a random positive 32-bit value
     */
    public static int nextPositiveInt() {
        int r;
        do {
            // Same rejection loop as nextPositiveLong: any draw of 0 or below is redrawn, giving a
            // uniform value in 1..Integer.MAX_VALUE.
            r = RANDOM.nextInt();
        }
        while (r <= 0);
        return r;
    }

}
