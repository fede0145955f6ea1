#!/usr/bin/env bash
# Starts what the program needs on this machine, all on 127.0.0.1: MariaDB (3306) with the schema
# loaded, Redis (6379), Elasticsearch 6.8.23 (9200, stubs/elasticsearch) and the Aliyun OSS + QA
# stand-in (9600, stubs/aliyun-standin, data in target/aliyun-data). Build the stubs first:
#   mvn -B -q install -DskipTests
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target

wait_port() { # port name
    for _ in $(seq 1 120); do
        (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
        sleep 1
    done
    echo "$2 did not start on port $1" >&2
    return 1
}

if ! mysqladmin -uroot status > /dev/null 2>&1; then
    service mariadb start > /dev/null || (mysqld_safe --bind-address=127.0.0.1 > target/mariadb.log 2>&1 &)
fi
wait_port 3306 MariaDB
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS audience DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'audience'@'localhost' IDENTIFIED BY 'audience';
CREATE USER IF NOT EXISTS 'audience'@'127.0.0.1' IDENTIFIED BY 'audience';
GRANT ALL ON audience.* TO 'audience'@'localhost';
GRANT ALL ON audience.* TO 'audience'@'127.0.0.1';
SQL
mysql -uroot audience < controller/src/main/resources/db/schema.sql

redis-cli -h 127.0.0.1 ping > /dev/null 2>&1 || redis-server --bind 127.0.0.1 --port 6379 --dir target --daemonize yes > /dev/null
wait_port 6379 Redis

if ! (echo > /dev/tcp/127.0.0.1/9200) 2>/dev/null; then
    nohup java -Xmx512m -jar stubs/elasticsearch/target/elasticsearch-launcher.jar target/es-home > target/elasticsearch.log 2>&1 &
fi
if ! (echo > /dev/tcp/127.0.0.1/9600) 2>/dev/null; then
    nohup java -jar stubs/aliyun-standin/target/aliyun-standin.jar 9600 target/aliyun-data > target/aliyun-standin.log 2>&1 &
fi
wait_port 9600 "Aliyun stand-in"
wait_port 9200 Elasticsearch
echo "services up: MariaDB 3306, Redis 6379, Elasticsearch 9200, Aliyun stand-in 9600"
