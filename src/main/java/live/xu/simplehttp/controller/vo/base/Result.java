/*
 * Generic immutable wrapper whose single getter serializes as a data key, as in the tests'
 * {"data":...} bodies.
 */
package live.xu.simplehttp.controller.vo.base;

/**
 * 统一返回结构，数据放在 data 中
 */
public class Result<T> {

    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
