/*
 * Generic Parcelable.Creator that rebuilds any message class from a Parcel by calling that class's
 * Parcel-taking constructor through reflection, as LocationMessage's CREATOR does. Each message
 * class can get a creator without writing its own.
 */
package im.coco.sdk.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 消息Parcerable 工厂
 *
 * @param <T> Message 类型
 */
public class MessageCreator<T extends CocoMessage> implements Parcelable.Creator<T> {

    public static final String TAG = "MessageCreator";
    private Class clazz;
    public MessageCreator(Class<T> clazz) {
        this.clazz = clazz;
    }

    private static <T> T createInstance(Class<T> clazz) throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }

    @Override
    public T createFromParcel(Parcel source) {
        T instance;
        try {
            Constructor con = clazz.getConstructor(Parcel.class);
            instance = (T) con.newInstance(source);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new UnsupportedOperationException("MessageCreator createFromParcel()," +
                    "please check Parcel params constructor! NoSuchMethodException,"+e.getMessage()+",mClazz = "+clazz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new UnsupportedOperationException("MessageCreator createFromParcel(), " +
                    "please check Parcel params constructor! IllegalAccessException,"+e.getMessage()+",mClazz = "+clazz);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new UnsupportedOperationException("MessageCreator createFromParcel(), " +
                    "please check Parcel params constructor! InstantiationException,"+e.getMessage()+",mClazz = "+clazz);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new UnsupportedOperationException("MessageCreator createFromParcel(), " +
                    "please check Parcel params constructor! InvocationTargetException,"+e.getMessage()+",mClazz = "+clazz);
        }
        return instance;
    }

    @Override
    public T[] newArray(int size) {
        // Array.newInstance builds an array of the real message class, so the cast to T[] holds at
        // runtime.
        return (T[]) Array.newInstance(clazz, size);
    }
}
