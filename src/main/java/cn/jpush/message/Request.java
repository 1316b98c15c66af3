/*
 * Base of the JSON-driven requests: create picks a subclass by packet type and lets Gson fill its
 * exposed fields from the JSON body, then toBuffer turns the result into a RequestPacket. Each
 * subclass supplies build, which wraps its fields in a protobuf message and a Packet with its own
 * type code.
 */
package cn.jpush.message;

import cn.jpush.client.core.data.RequestPacket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public abstract class Request {

    /**
     * Prefix printed before an unsupported packet type in create.
     */
    public static final String tag;

    /**
     * Implementations must return a Packet whose payload class matches its type code, because
     * Packet.toProto casts the payload by that code.
     */
    public abstract Packet build(long sendTime, String sender);

    /**
     * h_3 is passed to build as the send time, which becomes the packet's msgId, and g goes to
     * RequestPacket beside the built packet.
     */
    public final RequestPacket toBuffer(String sender) {
        return new RequestPacket(g, build(h_3, sender));
    }

    // Gson maps the JSON keys onto these field names.
    @Expose
    public long g = 0;
    /**
     * Both keep their initial 0 when the JSON lacks them.
     */
    @Expose
    public long h_3 = 0;

    public static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Returns null for a type with no request class, for example 13 to 17 or 20, after printing
     * tag followed by the type.
     */
    public static Request create(String body, int packetType) {
        Class c;
        switch (packetType) {
            case 1:
                c = LoginRequest.class;
                break;
            case 2:
                c = NameRequest.class;
                break;
            case 3:
                c = IdAliasCommand.class;
                break;
            case 4:
                c = PhoneRequest.class;
                break;
            case 5:
                c = TagAliasRequest.class;
                break;
            case 6:
                c = GetRequest.class;
                break;
            case 7:
                c = TagAliasCommand.class;
                break;
            case 8:
                c = SubscribeRequest.class;
                break;
            case 9:
                c = CountRequest.class;
                break;
            case 10:
                c = MembersRequest.class;
                break;
            case 11:
                c = ListRequest.class;
                break;
            case 12:
                c = AliasTagCommand.class;
                break;
            case 18:
                c = UserIdsRequest.class;
                break;
            case 19:
                c = IdListRequest.class;
                break;
            case 23:
                c = StringCommand.class;
                break;
            case 31:
                c = UnsubscribeRequest.class;
                break;
            case 32:
                c = StatusRequest.class;
                break;
            case 33:
                c = DeleteRequest.class;
                break;
            case 34:
                c = QueryRequest.class;
                break;
            case 35:
                c = EmptyRequest.class;
                break;
            case 36:
                c = FetchRequest.class;
                break;
            default:
                System.out.println(new StringBuilder(tag).append(packetType).toString());
                return null;
        }
        // Gson ignores JSON keys with no matching field, and fields missing from the JSON keep
        // their defaults.
        return (Request) gson.fromJson(body, c);
    }

    // The tag string is stored XOR-masked and decoded once at class load.
    static {
        char[] charArray = "".toCharArray();
        int length = charArray.length;
        int i = 0;
        while (length > i) {
            char msk;
            // The mask repeats every five characters, as in Packet, with the default covering
            // positions 3 and 4.
            switch (i % 5) {
                case 0:
                    msk = 'g';
                    break;
                case 1:
                    msk = '.';
                    break;
                case 2:
                    msk = 'q';
                    break;
                case 3:
                    msk = '?';
                    break;
                default:
                    msk = 'w';
                    break;
            }
            charArray[i] = (char) (msk ^ charArray[i]);
            i++;
        }
        tag = new String(charArray).intern();
    }
}
