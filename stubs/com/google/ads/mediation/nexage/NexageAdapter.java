// Stand-in for the Nexage mediation adapter class of the same name. The game only names the class
// when it builds an ad request.
package com.google.ads.mediation.nexage;

public class NexageAdapter {
}
