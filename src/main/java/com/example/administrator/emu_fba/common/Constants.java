package com.example.administrator.emu_fba.common;

public class Constants {
    /** The content server: by default the one on this machine; the start and the tests point it at theirs. */
    public static String baseUrl = "http://localhost:8080/";

    /** The bundled game: assets/<rom name>.zip holds roms/<rom name>.zip. */
    public static String getRomName() {
        // Both the asset name and the ROM file path come from this, so a change here moves both.
        return "kof97";
    }
}
