// Stand-in for the Google Mobile Ads SDK (not served here): one adapter's initialization status: a() its
// description, b() its latency.
package l5;

public final class a_2 {
    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String a() {
        return description;
    }

    public int b() {
        return latency;
    }
}
