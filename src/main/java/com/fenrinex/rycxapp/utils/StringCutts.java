package com.fenrinex.rycxapp.utils;

public class StringCutts{

     /**
     * 获得指定字符串之间的字符串
      *
      * 使用范例：<BR>
      * String t1 = "abbbbbc123"; <BR>
      * String subt = subStr("abbbbb", "123", t1);
      *
      * 结果结果为：subt = "c" <BR>
             * @param beginRegx  开始的字符串
             * @param endRegx     结束的字符串
             * @param str  需要操作的字符串
             * @return String   所需的字符串
             */
     public static String subStr(String beginRegx, String endRegx, String str){
        int begin = -1 , end = -1;
        if (str != null && beginRegx != null && endRegx != null) {
            StringBuffer sb = new StringBuffer(str);
            begin = sb.indexOf(beginRegx);
            end = sb.indexOf(endRegx);
        }
        // If any argument is null, begin and end stay -1 and this line throws. An end marker found
        // before the begin marker also makes substring throw, since only the first occurrence of
        // each is used.
        return  str.substring(begin + beginRegx.length(), end);
     }

      public static double transformDouble(String str) {
        // Throws NumberFormatException on malformed text and NullPointerException on null.
        return Double.parseDouble(str);
      }

 }
