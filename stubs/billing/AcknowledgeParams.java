// Stand-in for Play Billing (not served here): which purchase to acknowledge, by its token.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;
}
