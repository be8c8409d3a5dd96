/*
 * Plain maintenance record. All strings, including mileage and money, start empty and stay text.
 * evaluated starts false and evaluation starts null, and nothing here keeps the two in step.
 */
package com.privivex.hhcar.model;

//保养记录数据结构定义
public class MaintenanceRecord {
    public String id = "";
    public String content = "";
    public String lastMaintenanceTime = "";
    public String lastMaintenanceContent = "";
    public String nextMaintenanceTime = "";
    public String nextMaintenanceContent = "";
    public String nextMaintenanceMilage = "";
    public String lastMaintenanceMoney = "";
    public String time = "";
    public boolean evaluated;
    /**
     * Null unless the record carries its evaluation.
     */
    public MaintenanceEvaluation evaluation;
}
