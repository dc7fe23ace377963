/*
 * Public-field record of one sentence's evaluation: text, index, integer position and length
 * fields, a float total score and its Word list.
 */
package com.galmetec.practicalExamination.android.model;

import com.galmetec.practicalExamination.android.result.entity.Word;

import java.util.ArrayList;

/**
 * 语音评测一句评分详情
 */

public class Sentence {


    public int index;
    public String content;
    public int beg_pos;
    public int word_count;
    public int end_pos;
    public int time_len;
    public float total_score;
    public ArrayList<Word> words;
}
