// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

import java.util.UUID;

// Always an organic attribution: no campaign (0), no network.
public class AttributionResponse {
    public enum Channel {
        ORGANIC
    }

    public enum Network {
        NONE
    }

    private final UUID uuid;

    AttributionResponse(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getCampaignId() {
        return 0;
    }

    public String getType() {
        return "organic";
    }

    public Channel getChannel() {
        return Channel.ORGANIC;
    }

    public Network getNetwork() {
        return Network.NONE;
    }
}
