package com.welvotia.crselrng.options;

/**Model class for options**/
public class Option_Model  {

    // option text and the number of its question
    private String option,question_no;

    public String getOption(){ return option;}
    public void setOption(String option){ this.option=option;}

    public String getQuestion_no(){ return question_no;}
    public void setQuestion_no(String question_no){ this.question_no=question_no;}
}
