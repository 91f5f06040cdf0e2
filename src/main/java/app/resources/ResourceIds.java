/*
 * Static tables of integer IDs in public int arrays, with no logic of their own. Every array lists
 * its values in strictly ascending order, and in arrays that mix both ranges the values starting
 * with 1684 come before those starting with 2130837. Several values recur across arrays. The
 * arrays are final only as references, so any code can overwrite their elements.
 */
package app.resources;

public abstract class ResourceIds {

   /**
    * Holds 29 entries. Ten of them, 2130837601 to 2130837606, 2130837716, 2130837747, 2130837804
    * and 2130837842, also appear in imageAttrIds.
    */
   public static final int[] drawableIds = new int[]{
            2130837557, 2130837558, 2130837559, 2130837601, 2130837602,
            2130837603, 2130837604, 2130837605, 2130837606, 2130837609,
            2130837622, 2130837623, 2130837644, 2130837671, 2130837672,
            2130837673, 2130837674, 2130837675, 2130837681, 2130837686,
            2130837716, 2130837731, 2130837747, 2130837761, 2130837762,
            2130837804, 2130837807, 2130837842, 2130837851
    };

    /**
     * Its only value is also the first entry of dialogAttrIds.
     */
    public static final int[] windowAttrIds = new int[]{
            16842931
    };

    public static final int[] themeAttrIds = new int[]{
            16843071
    };

    /**
     * Five of its six values also appear in drawableIds; 2130837584 is the only one that does not.
     */
    public static final int[] stateDrawableIds = new int[]{
            2130837557, 2130837558, 2130837584, 2130837671,
            2130837807, 2130837851
    };

    public static final int[] iconAttrIds = new int[]{
            16843033,
            2130837798, 2130837840, 2130837841
    };

    /**
     * Its first value also starts listAttrIds.
     */
    public static final int[] layoutAttrIds = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Holds 21 entries. It includes 2130837657, 2130837666, 2130837820 and 2130837831, the four
     * values that end gravityAttrIds.
     */
    public static final int[] listAttrIds = new int[]{
            16842804,
            2130837552, 2130837553, 2130837554, 2130837555, 2130837556,
            2130837627, 2130837628, 2130837629, 2130837630,
            2130837632, 2130837633,
            2130837634, 2130837635,
            2130837655, 2130837657,
            2130837666,
            2130837690,
            2130837700,
            2130837820,
            2130837831
    };

    public static final int[] tintAttrIds = new int[]{
            2130837546
    };

    /**
     * Its first value also starts imageAttrIds, and 2130837623 also appears in drawableIds.
     */
    public static final int[] buttonAttrIds = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048,
            2130837623, 2130837625,
            2130837725,
            2130837784
    };

    public static final int[] dialogAttrIds = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] spacingAttrIds = new int[]{
            16843436, 16843437
    };

    /**
     * Five of its six values also appear in viewAttrIds; 16843232 is the exception.
     */
    public static final int[] textAttrIds = new int[]{
            16842766,
            16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Holds 23 entries: 13 from the lower range, then 10 from the upper.
     */
    public static final int[] viewAttrIds = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237,
            16843375,
            2130837517,
            2130837535, 2130837536,
            2130837548,
            2130837600,
            2130837677, 2130837678, 2130837734,
            2130837783,
            2130837856
    };

    public static final int[] fontAttrIds = new int[]{
            16842926,
            16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130837760,
            2130837802
    };

    public static final int[] progressAttrIds = new int[]{
            16843126, 16843465, 2130837737
    };

    public static final int[] sizeAttrIds = new int[]{
            2130837738, 2130837741
    };

    public static final int[] colorAttrIds = new int[]{
            16842970, 16843039, 16843296, 16843364,
            2130837583,
            2130837598,
            2130837610,
            2130837670,
            2130837679,
            2130837691,
            2130837763,
            2130837764,
            2130837772, 2130837773,
            2130837803,
            2130837808,
            2130837865
    };

    public static final int[] paddingAttrIds = new int[]{
            16843044, 16843045, 16843074,
            2130837786,
            2130837797, 2130837812, 2130837813,
            2130837817,
            2130837834, 2130837835, 2130837836,
            2130837858,
            2130837859,
            2130837860
    };

    public static final int[] gravityAttrIds = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108,
            16843692, 16844165,
            2130837657, 2130837666,
            2130837820, 2130837831
    };

    /**
     * Holds 30 entries, the most of any array here, and ten of them overlap drawableIds.
     */
    public static final int[] imageAttrIds = new int[]{
            16842927,
            16843072,
            2130837571, 2130837585, 2130837586, 2130837601, 2130837602,
            2130837603, 2130837604, 2130837605, 2130837606, 2130837716,
            2130837717, 2130837722,
            2130837726, 2130837729, 2130837730,
            2130837747,
            2130837804, 2130837805, 2130837806,
            2130837842, 2130837843,
            2130837844, 2130837845, 2130837846, 2130837847,
            2130837848,
            2130837849, 2130837850
    };

    public static final int[] cardAttrIds = new int[]{
            16842964,
            2130837560,
            2130837561
    };

    /**
     * Its first value also appears in textAttrIds and viewAttrIds.
     */
    public static final int[] switchAttrIds = new int[]{
            16842960,
            16842994, 16842995
    };

}
