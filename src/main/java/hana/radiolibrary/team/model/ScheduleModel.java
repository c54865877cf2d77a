/*
 * Holds one schedule entry as strings: start time, type, program and detail, plus optional
 * duration, time detail, note and link. The shorter constructors leave the remaining fields null,
 * so callers of getTimeLast, getTimeDetail, getNote and getLink must handle null. Only program can
 * change after construction, through setProgram.
 */
package hana.radiolibrary.team.model;

import java.io.Serializable;

public class ScheduleModel implements Serializable{
    private String startTime;
    private String type;

    private String program;
    private String detail;
    private String timeLast;

    private String timeDetail;
    private String note;
    private String link;

    /**
     * Parameter order differs from field order: timeLast and timeDetail come right after
     * startTime, before type.
     */
    public ScheduleModel(String startTime, String timeLast, String timeDetail, String type, String program, String detail, String note, String link) {
        this.startTime = startTime;
        this.type = type;
        this.program = program;
        this.detail = detail;
        this.timeLast = timeLast;
        this.timeDetail = timeDetail;
        this.note = note;
        this.link = link;
    }

    /**
     * Leaves detail and all four optional fields null.
     */
    public ScheduleModel(String startTime, String type, String program) {
        this.startTime = startTime;
        this.type = type;
        this.program = program;
    }
    public ScheduleModel(String startTime, String type, String program, String detail) {
        this.startTime = startTime;
        this.type = type;
        this.program = program;
        this.detail = detail;
    }

    public ScheduleModel() {

    }

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public String getTimeLast() {
        return timeLast;
    }

    public String getTimeDetail() {
        return timeDetail;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgram() {
        return program;
    }

    public String getDetail() {
        return detail;
    }
}
