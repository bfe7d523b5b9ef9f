// Stand-in for the analytics SDK's consent snapshot, published by ConsentProvider.
package consent;

public class ConsentState {
}
