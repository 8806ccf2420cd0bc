package affiliate;

/**
 * The store domain and affiliate tag used for one country.
 */
public final class AffiliateTag {
    public final String domain;
    public final String tag;

    public AffiliateTag(String domain, String tag) {
        this.domain = domain;
        this.tag = tag;
    }
}
