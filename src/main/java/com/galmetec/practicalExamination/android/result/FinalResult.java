/*
 * Holds float total_score and int ret publicly; toString joins both into one line with Chinese
 * labels.
 */
package com.galmetec.practicalExamination.android.result;

/**
 * 最后一组评分数据 </p>
 * <code> 最终评分数据 </code>
 */
public class FinalResult extends Result {
	
	/**
	 * 综合评分
	 */
	public float total_score;

	public int ret;
	
	public String toString() {
        String str;
        str = "返回值：" + ret + "，总分：" + total_score;
        return str;
    }
}
