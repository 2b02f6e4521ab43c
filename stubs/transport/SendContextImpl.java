// Stand-in for the Android datatransport library's transport context implementation, under the
// renamed name the app's PairHolder names; only a copied library branch that no job reaches uses it.
package transport;

public class SendContextImpl implements SendContext {
}
