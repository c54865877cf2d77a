/*
 * Shared constants: intent and bundle keys, a limit of 10 for the latest-channel count, a negative
 * offset named for deletion dates, and the separator used in SQLite cache rows.
 */
package hana.radiolibrary.team.configuration;

public class Config {

    public static final String ACTIVE_PROGRAM_TIME = "ACTIVE_PROGRAM_TIME";
    public static final int MAXIMUM_LASTED_CHANNEL = 10;

    public static final String CHANNEL_MODEL_INTENT = "CHANNEL_MODEL_INTENT";
    public static final String CHANNEL_ID_INTENT = "CHANNEL_ID_INTENT";
    public static final String CHANNEL_BUNDER_ID = "CHANNEL_BUNDER_ID";
    public static final String DETAIL_PROGRAM_URL = "DETAIL_PROGRAM_URL";
    public static final String DETAIL_PROGRAM_LIST = "DETAIL_PROGRAM_LIST";

    public static final int OFFSET_DELETE_DATE = -10;
    /**
     * Must match the "##" joining used for the sgds_channel id, name and icon columns.
     */
    public static final String SPLITTER_SQLITE = "##";
}
