/*
 * Plain holder for one evaluation, with every field defaulting to empty text.
 */
package com.privivex.hhcar.model;

//保养评价: title 服务质量, author 服务态度, content 评价内容
public class MaintenanceEvaluation {
    public String title = "";
    public String author = "";
    public String content = "";
}
