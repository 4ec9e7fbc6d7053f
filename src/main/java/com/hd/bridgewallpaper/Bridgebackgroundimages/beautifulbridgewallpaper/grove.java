package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

public class grove {
    long first;
    long second;
    long third;
    long fourth;
    long  interval;
    long fifth;
    String tag;
    String label;
    /**
     * Parses a comma-separated string needing at least eight fields, with spaces removed from
     * each. Fields 0 to 5 must be numeric. Short or failing input leaves all numbers 0 and both
     * strings empty.
     */
    public grove(String promoStringToParse) {
        String[] elements = promoStringToParse.split(",");
        if (elements.length>7) {
            String promoStart=elements[0].replace(" ","");
            String promoEnd=elements[1].replace(" ","");
            String repeat = elements[2].replace(" ","");
            String baseCount = elements[3].replace(" ","");
            String superCount =elements[4].replace(" ","");

            if (!isNumeric(promoStart) || !isNumeric(promoEnd) || !isNumeric(repeat) || !isNumeric(baseCount) || !isNumeric(superCount) || !isNumeric(elements[5].replace(" ",""))) {
                first=0;
                second=0;
                third=0;
                fourth=0;
                interval=0;
                fifth=0;
                tag="";
                label = "";
            } else {
                first=Long.parseLong(elements[0].replace(" ",""));
                second=Long.parseLong(elements[1].replace(" ",""));
                third=Long.parseLong(elements[2].replace(" ",""));
                fourth=Long.parseLong(elements[3].replace(" ",""));
                interval=Long.parseLong(elements[4].replace(" ",""));
                fifth=Long.parseLong(elements[5].replace(" ",""));
                // Example: "1, 2, 3, 4, 0, 6, AB, x y" gives first 1, second 2, third 3, fourth 4,
                // interval 1 (raised from 0), fifth 6, tag "ab" and label "xy".
                if (interval<1) interval=1;
                tag = elements[6].replace(" ","").toLowerCase();
                label = elements[7].replace(" ","");
            }
        } else {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            interval=0;
            fifth=0;
            tag = "";
            label = "";
        }

    }

    /**
     * True only when Long.parseLong accepts the text. So "" and values beyond the long range are
     * false, and "-5" is true.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
