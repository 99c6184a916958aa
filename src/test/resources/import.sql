insert into base_user (username, password, active) select name, '$2a$10$VTirxrUpO58a8rqRjrL2euXOwCGQ4a9W/QZ75flrMo7jBb2mNWkXG', name <> 'dave' from (values ('alice'), ('eve'), ('dave')) users(name);
