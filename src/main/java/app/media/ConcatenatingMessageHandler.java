package app.media;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public final class ConcatenatingMessageHandler implements Handler.Callback {
    public final ConcatenatingMediaSource mediaSource;

    public ConcatenatingMessageHandler(ConcatenatingMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * message.what picks an action from 0 to 5; any other value throws IllegalStateException.
     */
    public final boolean handleMessage(Message message) {
        ConcatenatingMediaSource mediaSource = this.mediaSource;
        Objects.requireNonNull(mediaSource);
        ConcatenatingMediaSource.MessageData messageData;
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                Object obj = message.obj;
                                int utilValue = Util.a;
                                mediaSource.C((Set) obj);
                                throw null;
                            }
                            throw new IllegalStateException();
                        }
                        // Action 4 needs no message data and skips the final D call.
                        mediaSource.E();
                        return true;
                    }
                    Object obj = message.obj;
                    int utilValue = Util.a;
                    messageData = (ConcatenatingMediaSource.MessageData) obj;
                    // Replaces l with the object in messageData.b, which must be a ShuffleOrder.
                    mediaSource.l = (ShuffleOrder) messageData.b;
                } else {
                    Object obj = message.obj;
                    int utilValue = Util.a;
                    ConcatenatingMediaSource.MessageData moveData = (ConcatenatingMediaSource.MessageData) obj;
                    ShuffleOrder shuffleOrder = mediaSource.l;
                    int index = moveData.a;
                    mediaSource.l = shuffleOrder.b(index, index + 1);
                    mediaSource.l = mediaSource.l.f(((Integer) moveData.b).intValue(), 1);
                    int fromIndex = moveData.a;
                    int toIndex = ((Integer) moveData.b).intValue();
                    Math.min(fromIndex, toIndex);
                    Math.max(fromIndex, toIndex);
                    throw null;
                }
            } else {
                Object obj = message.obj;
                int utilValue = Util.a;
                messageData = (ConcatenatingMediaSource.MessageData) obj;
                int fromIndex = messageData.a;
                int toIndex = ((Integer) messageData.b).intValue();
                // When the range runs from 0 to l.a(), l.h() replaces l.b(fromIndex, toIndex).
                mediaSource.l = (fromIndex != 0 || toIndex != mediaSource.l.a()) ? mediaSource.l.b(fromIndex, toIndex) : mediaSource.l.h();
                int lastIndex = toIndex - 1;
                while (lastIndex >= fromIndex) {
                    throw null;
                }
            }
        } else {
            Object obj = message.obj;
            int utilValue = Util.a;
            messageData = (ConcatenatingMediaSource.MessageData) obj;
            // l is updated with the index and collection size before B receives the same index and
            // collection.
            mediaSource.l = mediaSource.l.f(messageData.a, ((Collection) messageData.b).size());
            mediaSource.B(messageData.a, (Collection) messageData.b);
        }
        // Only actions 0 and 3 reach here; action 4 returns earlier without calling D.
        mediaSource.D(messageData.c);
        return true;
    }
}
