package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

public class grove {
    long showLimit;
    long clickLimit;
    long third;
    long skipRequests;
    long  interval;
    long chance;
    String type;
    String adId;
    /**
     * Parses a comma-separated string needing at least eight fields, with spaces removed from
     * each. Fields 0 to 5 must be numeric. Short or failing input leaves all numbers 0 and both
     * strings empty.
     */
    public grove(String groupText) {
        String[] elements = groupText.split(",");
        if (elements.length>7) {
            String showLimitText=elements[0].replace(" ","");
            String clickLimitText=elements[1].replace(" ","");
            String thirdText = elements[2].replace(" ","");
            String skipRequestsText = elements[3].replace(" ","");
            String intervalText =elements[4].replace(" ","");

            if (!isNumeric(showLimitText) || !isNumeric(clickLimitText) || !isNumeric(thirdText) || !isNumeric(skipRequestsText) || !isNumeric(intervalText) || !isNumeric(elements[5].replace(" ",""))) {
                showLimit=0;
                clickLimit=0;
                third=0;
                skipRequests=0;
                interval=0;
                chance=0;
                type="";
                adId = "";
            } else {
                showLimit=Long.parseLong(elements[0].replace(" ",""));
                clickLimit=Long.parseLong(elements[1].replace(" ",""));
                third=Long.parseLong(elements[2].replace(" ",""));
                skipRequests=Long.parseLong(elements[3].replace(" ",""));
                interval=Long.parseLong(elements[4].replace(" ",""));
                chance=Long.parseLong(elements[5].replace(" ",""));
                // Example: "1, 2, 3, 4, 0, 6, AB, x y" gives showLimit 1, clickLimit 2, third 3,
                // skipRequests 4, interval 1 (raised from 0), chance 6, type "ab" and adId "xy".
                if (interval<1) interval=1;
                type = elements[6].replace(" ","").toLowerCase();
                adId = elements[7].replace(" ","");
            }
        } else {
            showLimit = 0;
            clickLimit = 0;
            third = 0;
            skipRequests = 0;
            interval=0;
            chance=0;
            type = "";
            adId = "";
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
