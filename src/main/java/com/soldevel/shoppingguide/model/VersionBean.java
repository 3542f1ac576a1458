/*
 * Gson maps the snake_case JSON keys to fields of the same names, so renaming a field breaks the
 * mapping; the getters keep the underscores to match.
 */
package com.soldevel.shoppingguide.model;

/**
 * The latest version, which update row the app shows ("old" or "pro"), the download link that the
 * old row opens and the package path that the pro row downloads.
 */
public class VersionBean {

    private int version_code;
    private String version_name;
    private String row;
    private String download_url;
    private String package_path;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getRow() {
        return row;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getPackage_path() {
        return package_path;
    }
}
