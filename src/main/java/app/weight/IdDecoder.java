package app.weight;

// A pass-through, not a decoder: decode() hands its argument back unchanged and decodes nothing.
public class IdDecoder
{
    public static String decode(String value)
    {
        return value;
    }
}
