/*
 * Normalizes header-name spelling against a fixed table by a case-insensitive linear scan,
 * returning the table's spelling on a match and the input unchanged otherwise.
 */
package common;

/** The header names of RTSP (RFC 2326). */
public final class HeaderNames {
    private static final String[] NAMES = {
            "Accept", "Accept-Encoding", "Accept-Language", "Allow", "Authorization", "Bandwidth", "Blocksize",
            "Cache-Control", "Conference", "Connection", "Content-Base", "Content-Encoding", "Content-Language",
            "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date", "Expires", "From", "Host",
            "If-Match", "If-Modified-Since", "Last-Modified", "Location", "Proxy-Authenticate", "Proxy-Require",
            "Public", "Range", "Referer", "Retry-After", "Require", "RTP-Info", "Scale", "Speed", "Server",
            "Session", "Timestamp", "Transport", "Unsupported", "User-Agent", "Vary", "Via", "WWW-Authenticate"};

    /** The standard spelling of a known name, matched ignoring case; other names unchanged. */
    public static String toStandardName(String name) {
        // Scans in table order and stops at the first match; for example "cseq" returns "CSeq" and
        // "transport" returns "Transport".
        for (String standard : NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        // Unknown names, and null, fall through unchanged, because equalsIgnoreCase returns false
        // for null.
        return name;
    }
}
