/*
 * Holds a program text and its time string, as stored in ChannelShortModel's program list.
 */
package hana.radiolibrary.team.model;

public class ProgramShortModel {
    private String program;
    private String time;

    public ProgramShortModel(String program, String time) {
        this.program = program;
        this.time = time;
    }

    public String getProgram() {
        return program;
    }

    public String getTime() {
        return time;
    }
}
