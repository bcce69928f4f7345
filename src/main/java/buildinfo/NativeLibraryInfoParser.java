/*
 * Reads one JSON object into a NativeLibraryInfo from the string values of the "arch",
 * "libraryName" and "buildId" keys, skipping the value of any other key. If a key appears twice,
 * the later value wins. When all three keys are found it builds the result; otherwise it throws
 * IllegalStateException naming each missing key.
 */
package buildinfo;

import I1.StringUtils;

import android.util.JsonReader;

import java.io.IOException;

import u3.NativeLibraryInfo;

public final class NativeLibraryInfoParser implements JsonTransform.JsonAdapter {
    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        String arch = null;
        String libraryName = null;
        String buildId = null;
        jsonReader.beginObject();
        while(jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch(key) {
                case "arch":
                    arch = jsonReader.nextString();
                    if(arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if(libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if(buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    // Skipping the whole value, even a nested object or array, keeps the reader
                    // positioned on the next name.
                    jsonReader.skipValue();
            }
        }

        jsonReader.endObject();
        if(arch != null && libraryName != null && buildId != null) {
            return new NativeLibraryInfo(arch, libraryName, buildId);
        }

        // For an object holding only "arch", the builder ends up as " libraryName buildId", with
        // each missing name prefixed by a space.
        StringBuilder stringBuilder = new StringBuilder();
        if(arch == null) {
            stringBuilder.append(" arch");
        }

        if(libraryName == null) {
            stringBuilder.append(" libraryName");
        }

        if(buildId == null) {
            stringBuilder.append(" buildId");
        }

        throw new IllegalStateException(StringUtils.concat("Missing required properties:", stringBuilder));
    }
}
