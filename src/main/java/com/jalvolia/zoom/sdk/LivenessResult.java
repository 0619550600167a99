package com.jalvolia.zoom.sdk;

import java.io.Serializable;

public enum LivenessResult implements Serializable {
    /**
     Liveness was not calculated.
     */
    LIVENESS_NOT_CALCULATED,
    /**
     Liveness was calculated but the result was undetermined.
     */
    LIVENESS_UNDETERMINED,
    /**
     Liveness was calculated and it indicates that the face is alive.
     */
    ALIVE;
}
