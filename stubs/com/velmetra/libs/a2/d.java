// Stand-in for the CSJ/GroMore SDK's feed mediation manager, obfuscated name (outside code, not rebuilt);
// the project's ExpressEcpmAd and DestroyableEcpmFeed are its copies.
package com.velmetra.libs.a2;

import com.velmetra.libs.ecpm.DestroyableEcpmFeed;
import com.velmetra.libs.ecpm.ExpressEcpmAd;

public interface d extends ExpressEcpmAd, DestroyableEcpmFeed {
}
