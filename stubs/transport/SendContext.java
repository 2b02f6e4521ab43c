// Stand-in for the Android datatransport library's transport context, under the renamed name the
// app's PairHolder names; only a copied library branch that no job reaches uses it.
package transport;

public interface SendContext {
}
