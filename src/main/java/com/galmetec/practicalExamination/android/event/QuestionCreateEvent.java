package com.galmetec.practicalExamination.android.event;

/**
 * Plain public fields, stored as given with no checks.
 */
public class QuestionCreateEvent {
///answerInf   全部 | 0

    ///position  项为选择项时  选中第几个选项

    ///type 的类型为  未做   已做  未交
    public QuestionCreateEvent(int position,String type,String answerInf){
        this.position =position;
        this.type =type;
        this.answerInf =answerInf;
    }
    public int position  ;

    public String type;

    public String answerInf ;
}
