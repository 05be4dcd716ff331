// Stand-in for xUtils 2 DbException: a DbUtils failure (SQL or bean mapping).
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
