/*
 * Maps a frequency in Hz to a note name from C4 to B4 by testing each reference pitch in turn,
 * from lowest to highest. A name followed by a number means the frequency sits 5 to 9 Hz above
 * that note. If nothing matches, the frequency itself comes back as text.
 */
package com.galmetec.practicalExamination.android.singrecord.utils;

public class FitchUtils {

    //获取音调的值
    public static String getPitch(double freq){

        // This is the fallback result: if no note range matches, the caller gets the number, e.g.
        // 500.0 gives "500.0".
        String freqName = String.valueOf(freq);

        // The cast truncates toward zero. So 256.70 gives -4.93, then -4, and counts as C4, while
        // 256.00 gives -5 and falls through to the D check.
        int c = (int)(freq-261.63);
        if(-5<c&&c<5){
            freqName = "C4";
        }else if(c>0&&c<10){
            freqName = "C4"+c;
        }else{
            int d = (int)(freq-293.66);
            if(-5<d&&d<5){
                freqName = "D4";
            }else if(d>0&&d<10){
                freqName = "D4"+d;
            }else{
                int e = (int)(freq-329.63);
                if(-5<e&&e<5){
                    freqName = "E4";
                }else if(e>0&&e<10){
                    freqName = "E4"+e;
                }else{
                    int f = (int)(freq-349.23);
                    if(-5<f&&f<5){
                        freqName = "F4";
                    }else if(f>0&&f<10){
                        freqName = "F4"+f;
                    }else{
                        int g = (int)(freq-392.0);
                        if(-5<g&&g<5){
                            freqName = "G4";
                        }else if(g>0&&g<10){
                            freqName = "G4"+g;
                        }else{
                            int a = (int)(freq-440.0);
                            if(-5<a&&a<5){
                                freqName = "A4";
                            }else if(a>0&&a<10){
                                freqName = "A4"+a;
                            }else{
                                int b = (int)(freq-493.88);
                                // B4 is the last check, and an unmatched value keeps the fallback
                                // string.
                                if(-5<b&&b<5){
                                    freqName = "B4";
                                }else if(b>0&&b<10){
                                    freqName = "B4"+b;
                                }
                            }
                        }
                    }
                }
            }
        }

        //根据音准的范围返回音调值
        return freqName;
    }
}
