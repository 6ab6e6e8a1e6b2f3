/*
 * Lets one Gson adapter serve a whole class hierarchy. create returns an adapter for any requested
 * type assignable to hierarchyType, and null otherwise, so Gson tries its other factories. Reads
 * go through the shared delegate and are then checked against the requested raw type. Writes pass
 * straight to the delegate.
 */
package app.json.typeadapter;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class TypeHierarchyFactory implements TypeAdapterFactory {
   public final TypeAdapter delegate;
   public final Class hierarchyType;

   public TypeHierarchyFactory(Class hierarchyType, TypeAdapter delegate) {
      this.hierarchyType = hierarchyType;
      this.delegate = delegate;
   }

   @Override
   public <T2> TypeAdapter<T2> create(final Gson converter, TypeToken<T2> type) {
      final Class<? super T2> rawType = type.getRawType();
      return !this.hierarchyType.isAssignableFrom(rawType) ? null : new TypeAdapter<T2>() {
         @Override
         public T2 read(JsonReader in) throws IOException {
            T2 result = (T2) delegate.read(in);
            // A null result passes. A non-null result must be an instance of the type asked for:
            // if the delegate reads a base-class object when a subclass was requested, this throws
            // JsonSyntaxException naming both classes.
            if (result != null && !rawType.isInstance(result)) {
               throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
            } else {
               return result;
            }
         }

         @Override
         public void write(JsonWriter out, T2 value) throws IOException {
            delegate.write(out, value);
         }
      };
   }

   public String toString() {
      return "Factory[typeHierarchy=" + this.hierarchyType.getName() + ",adapter=" + this.delegate + "]";
   }
}
